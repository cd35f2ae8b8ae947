/*
 * Stand-in for ML Kit Translate (not served here): an ML Kit class the app's code names in this package.
 * Kind 0 builds log options (f source, g target language); kind 5 is the download step of a
 * model load: it fails when the language has no model.
 * The names are the ones the app's code calls.
 */
package androidx.appcompat.widget;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class h_2 implements Continuation<Object, Task<Object>> {
    public String f;
    public String g;
    private final r7.b_2 loader;

    public h_2() {
        this.loader = null;
    }

    public h_2(r7.b_2 loader, n7.b_2 conditions, int kind) {
        this.loader = loader;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        if (!loader.a.available) return Tasks.forException(new Exception("No model for " + loader.a.language));
        return Tasks.forResult(loader.a.language);
    }
}
