/*
 * Stand-in for ML Kit Translate (not served here): an ML Kit class the app's code names in this package: the load step of a model load.
 * The names are the ones the app's code calls.
 */
package q;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class d_2 implements Continuation<Object, Object> {
    private final r7.b_2 loader;

    public d_2(r7.b_2 loader) {
        this.loader = loader;
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        if (!task.isSuccessful()) throw task.getException();
        return loader.a.language;
    }
}
