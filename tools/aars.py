#!/usr/bin/env python3
"""Readies the AARs for the build: aars.py AAR_FILES_DIR AARS_DIR CLASSES_DIR.

Each AAR is unpacked into AARS_DIR/<its file name>. Its classes.jar (and libs/*.jar) is extracted into CLASSES_DIR, so the libs module's
classes carry them onto the app's class path. Each AAR's res/ is rewritten in place into the
form Debian's aapt (v1) reads: macros expanded, <id> as <item type="id">, no android:lStar
(API 31; in a declare-styleable it becomes the own attribute android_lStar, which no XML sets, so
R keeps the <Styleable>_android_lStar index the library code reads),
no folders qualified above -v29, @id/ as @+id/ in layouts, no format on android: attributes,
each attribute once in a declare-styleable, percentage dimens as fractions.
"""
import os, re, shutil, sys, zipfile

MAX_API = 29
LSTAR_DEFINED = []


def extract_classes(aar, classes):
    jars = [os.path.join(aar, "classes.jar")]
    libs = os.path.join(aar, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, n) for n in sorted(os.listdir(libs)) if n.endswith(".jar")]
    for jar in jars:
        if not os.path.isfile(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if name.endswith("/") or name.endswith("module-info.class") or name.startswith("META-INF/") \
                        and not (name.startswith("META-INF/services/") or name.endswith(".kotlin_module")):
                    continue
                target = os.path.join(classes, name)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with z.open(name) as src, open(target, "wb") as dst:
                    shutil.copyfileobj(src, dst)


def too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m is not None and int(m.group(1)) > MAX_API


def dedupe_styleable(block):
    seen = set()

    def keep(m):
        name = m.group(1)
        if name in seen:
            return ""
        seen.add(name)
        return m.group(0)
    return re.sub(r'<attr\b[^>]*?\bname="([^"]+)"(?:[^>]*?/>|[^>]*?>.*?</attr>)', keep, block, flags=re.S)


def rewrite_values(text, macros):
    while "@macro/" in text:
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = text.replace("</id>", "</item>")
    text, count = re.subn(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar"/>', text)
    if count and not LSTAR_DEFINED:
        LSTAR_DEFINED.append(True)
        text = re.sub(r"(<resources[^>]*>)", r'\1<attr name="android_lStar" format="float"/>', text, count=1)
    text = re.sub(r'<attr\b[^>]*?\bname="android:[^"]+"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", lambda m: dedupe_styleable(m.group(0)), text,
                  flags=re.S)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def rewrite_res(res):
    for folder in os.listdir(res):
        if too_new(folder):
            shutil.rmtree(os.path.join(res, folder))
    macros = {}
    files = []
    for folder in sorted(os.listdir(res)):
        for name in sorted(os.listdir(os.path.join(res, folder))):
            path = os.path.join(res, folder, name)
            if name.endswith(".xml"):
                files.append((folder, path))
                if folder.startswith("values"):
                    with open(path, encoding="utf-8") as f:
                        for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', f.read(), flags=re.S):
                            macros[m.group(1)] = m.group(2).strip()
    for folder, path in files:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'\s+android:lStar="[^"]*"', "", text)
        if folder.startswith("values"):
            new = rewrite_values(new, macros)
        else:
            while "@macro/" in new:
                new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], new)
            if folder.startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def main():
    files, aars, classes = sys.argv[1:4]
    os.makedirs(classes, exist_ok=True)
    shutil.rmtree(aars, ignore_errors=True)
    for name in sorted(os.listdir(files)):
        aar = os.path.join(aars, name[:-len(".aar")])
        with zipfile.ZipFile(os.path.join(files, name)) as z:
            z.extractall(aar)
        extract_classes(aar, classes)
        if os.path.isdir(os.path.join(aar, "res")):
            rewrite_res(os.path.join(aar, "res"))


if __name__ == "__main__":
    main()
