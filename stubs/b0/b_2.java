/*
 * Stand-in for ML Kit Translate (not served here): the continuation after a model update check: marks the check done.
 * The names are the ones the app's code calls.
 */
package b0;

import com.google.android.gms.internal.mlkit_translate.hb;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class b_2 implements Continuation<Object, Object> {
    private final hb.Cache cache;

    public b_2(hb.Cache cache) {
        this.cache = cache;
    }

    @Override
    public Object then(Task<Object> task) {
        cache.checked = task.isSuccessful();
        return null;
    }
}
