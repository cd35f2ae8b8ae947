/*
 * Stand-in for ML Kit Translate (not served here): the close guard of a translator: registers the close action, runs it once on close.
 * The names are the ones the app's code calls.
 */
package o7;

import java.util.List;

public class b_2 {
    private final Runnable closeAction;
    private boolean closed;

    @SuppressWarnings("unchecked")
    public b_2(Object owner, int kind, Object registry, Runnable closeAction, Object executor) {
        this.closeAction = closeAction;
        if (registry instanceof List) ((List<Object>) registry).add(this);
    }

    public synchronized void close() {
        if (closed) return;
        closed = true;
        closeAction.run();
    }
}
