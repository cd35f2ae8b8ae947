/*
 * Stand-in for ML Kit Translate (not served here): the on-device translation engine, a small word table
 * from German, French, Spanish, Italian and Chinese to English. Words it does not know stay as
 * they are.
 * The names are the ones the app's code calls.
 */
package com.google.mlkit.nl.translate.internal;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike ML Kit, whose engine runs a downloaded model in native code and also translates into
 * languages other than English, this stub reports a model only for those five sources into
 * English, and translate throws for any other pair. Each call rebuilds a word map from the source
 * column, lowercases and trims the text, then swaps whitespace-split words, or, for Chinese, the
 * longest known run at each place.
 */
public class TranslateJni {
    /** How many translators use this engine. */
    public final AtomicInteger b = new AtomicInteger();
    private final String source;
    private final String target;

    private static final String[][] ROWS = {
        // english, de, fr, es, it, zh
        {"red", "rot rote roter rotes", "rouge rouges", "rojo roja rojos rojas", "rosso rossa rossi rosse", "红 红色"},
        {"orange", "orange orangefarben", "orange", "naranja", "arancione", "橙 橙色"},
        {"yellow", "gelb gelbe gelber gelbes", "jaune jaunes", "amarillo amarilla", "giallo gialla", "黄 黄色"},
        {"green", "grün grüne grüner grünes", "vert verte verts vertes", "verde verdes", "verde verdi", "绿 绿色"},
        {"blue", "blau blaue blauer blaues", "bleu bleue bleus bleues", "azul azules", "blu azzurro", "蓝 蓝色"},
        {"purple", "lila violett", "violet violette", "morado morada", "viola", "紫 紫色"},
        {"pink", "rosa", "rose roses", "rosa rosado", "rosa", "粉 粉色 粉红"},
        {"brown", "braun braune", "marron", "marrón", "marrone", "棕 棕色"},
        {"black", "schwarz schwarze schwarzer", "noir noire noirs", "negro negra negros", "nero nera neri", "黑 黑色"},
        {"white", "weiß weiße weißer weiss", "blanc blanche blancs", "blanco blanca blancos", "bianco bianca bianchi", "白 白色"},
        {"gray", "grau graue", "gris grise", "gris", "grigio grigia", "灰 灰色"},
        {"sky", "himmel", "ciel", "cielo", "cielo", "天空"},
        {"sea", "meer see", "mer", "mar", "mare", "大海 海"},
        {"beach", "strand", "plage", "playa", "spiaggia", "海滩"},
        {"sunset", "sonnenuntergang", "coucher", "atardecer", "tramonto", "日落"},
        {"snow", "schnee", "neige", "nieve", "neve", "雪"},
        {"mountains", "berge", "montagnes", "montañas", "montagne", "山"},
        {"tree", "baum", "arbre", "árbol", "albero", "树"},
        {"trees", "bäume", "arbres", "árboles", "alberi", "树木"},
        {"flower", "blume", "fleur", "flor", "fiore", "花"},
        {"flowers", "blumen", "fleurs", "flores", "fiori", "花朵"},
        {"grass", "gras", "herbe", "hierba", "erba", "草"},
        {"dog", "hund", "chien", "perro", "cane", "狗"},
        {"cat", "katze", "chat", "gato", "gatto", "猫"},
        {"car", "auto", "voiture", "coche", "macchina", "车 汽车"},
        {"city", "stadt", "ville", "ciudad", "città", "城市"},
        {"night", "nacht", "nuit", "noche", "notte", "夜 夜晚"},
        {"cake", "kuchen torte", "gâteau", "pastel tarta", "torta", "蛋糕"},
        {"fruit", "obst frucht", "fruit fruits", "fruta", "frutta", "水果"},
        {"shoes", "schuhe", "chaussures", "zapatos", "scarpe", "鞋 鞋子"},
        {"people", "leute menschen", "gens", "gente", "persone", "人"},
        {"field", "feld wiese", "champ", "campo", "campo", "田野"},
        {"a", "ein eine einen", "un une", "un una", "un una", "一个"},
        {"the", "der die das den", "le la les", "el la los las", "il lo la", ""},
        {"on", "auf", "sur", "en", "su", "在"},
        {"in", "in im", "dans", "en", "in", ""},
    };
    private static final String[] LANGUAGES = {"en", "de", "fr", "es", "it", "zh"};

    public TranslateJni(String source, String target) {
        this.source = source;
        this.target = target;
    }

    private static int column(String language) {
        for (int i = 0; i < LANGUAGES.length; i++) if (LANGUAGES[i].equals(language)) return i;
        return -1;
    }

    /** Whether a word table exists for this language pair (the "downloaded model"). */
    public boolean hasModel() {
        return "en".equals(target) && column(source) > 0;
    }

    public String translate(String text) throws Exception {
        if (!hasModel()) throw new Exception("No translation model for " + source + " to " + target);
        int column = column(source);
        Map<String, String> table = new HashMap<>();
        for (String[] row : ROWS) for (String word : row[column].split(" ")) if (!word.isEmpty()) table.put(word, row[0]);
        String lower = text.toLowerCase(Locale.ROOT).trim();
        if (source.equals("zh")) {
            // no spaces between words: take the longest known word at each place
            StringBuilder out = new StringBuilder();
            int i = 0;
            while (i < lower.length()) {
                String match = null;
                // Example: 红色的花 gives red, keeps 的 as it is, then flower, so the result is "red 的
                // flower".
                for (int end = lower.length(); end > i && match == null; end--) if (table.containsKey(lower.substring(i, end))) match = lower.substring(i, end);
                if (match == null) {
                    out.append(lower.charAt(i++));
                    continue;
                }
                if (out.length() > 0 && out.charAt(out.length() - 1) != ' ') out.append(' ');
                out.append(table.get(match)).append(' ');
                i += match.length();
            }
            return out.toString().trim();
        }
        StringBuilder out = new StringBuilder();
        for (String word : lower.split("\\s+")) {
            if (out.length() > 0) out.append(' ');
            out.append(table.getOrDefault(word, word));
        }
        return out.toString();
    }
}
