/*
 * Stand-in for ML Kit Translate (not served here): an ML Kit class the app's code names in this package: the step after a model load.
 * The names are the ones the app's code calls.
 */
package r1;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class r_2 implements Continuation<Object, Task<Object>> {
    private final r7.b_2 loader;

    public r_2(r7.b_2 loader) {
        this.loader = loader;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        return task.isSuccessful() ? Tasks.forResult(loader.a.language) : Tasks.forException(task.getException());
    }
}
