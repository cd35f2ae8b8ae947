/*
 * Stand-in for ML Kit Translate (not served here): the close action of a translator.
 * The names are the ones the app's code calls.
 */
package a5;

import com.google.mlkit.nl.translate.internal.TranslatorImpl;

public class a0_2 implements Runnable {
    private final TranslatorImpl target;

    public a0_2(TranslatorImpl target, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        target.close();
    }
}
