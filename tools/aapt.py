#!/usr/bin/env python3
"""Links the app's resources with the libraries' through Debian's aapt:
aapt.py SRC_MAIN AARS_DIR OUT_DIR.

Writes OUT_DIR/generated-sources/r (R.java for the app and for each library package with
resources), OUT_DIR/picklight.ap_ (the linked resources) and the file Robolectric reads to find
them, OUT_DIR/test-classes/com/android/tools/test_config.properties.
"""
import os, re, subprocess, sys

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.dranelin.picklight"


def main():
    src, aars, out = (os.path.abspath(a) for a in sys.argv[1:4])
    res_dirs, packages = [os.path.join(src, "res")], []
    for name in sorted(os.listdir(aars)):
        aar = os.path.join(aars, name)
        res = os.path.join(aar, "res")
        r_txt = os.path.join(aar, "R.txt")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        if os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0:
            with open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8") as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            if package != APP_PACKAGE and package not in packages:
                packages.append(package)
    gen = os.path.join(out, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    manifest = os.path.join(src, "AndroidManifest.xml")
    apk = os.path.join(out, "picklight.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen, "-M", manifest,
           "-I", FRAMEWORK, "-F", apk, "-A", os.path.join(src, "assets"), "--extra-packages", ":".join(packages)]
    for res in res_dirs:
        cmd += ["-S", res]
    subprocess.run(cmd, check=True)
    config = os.path.join(out, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_resource_apk={apk}\n"
                f"android_merged_assets={os.path.join(src, 'assets')}\n"
                f"android_merged_manifest={manifest}\n"
                f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
