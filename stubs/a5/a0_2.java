/*
 * Stand-in for ML Kit Translate (not served here): the close action of a translator.
 * The names are the ones PickLight's first commit calls.
 */
package a5;

import com.google.mlkit.nl.translate.internal.TranslatorImpl;

public class a0_2 implements Runnable {
    private final Object target;

    public a0_2(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        ((TranslatorImpl) target).close();
    }
}
