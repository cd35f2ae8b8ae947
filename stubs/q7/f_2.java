/*
 * Stand-in for ML Kit Translate (not served here): the translator options: a source language, b target language, c executor.
 * The names are the ones the app's code calls.
 */
package q7;

import java.util.concurrent.Executor;

public class f_2 {
    public final String a;
    public final String b;
    public final Executor c;

    public f_2(String sourceLanguage, String targetLanguage, Executor executor) {
        this.a = sourceLanguage;
        this.b = targetLanguage;
        this.c = executor;
    }
}
