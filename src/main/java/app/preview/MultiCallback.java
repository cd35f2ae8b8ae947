/*
 * Each method serves a different callback interface and casts target to the type that callback
 * expects, so an instance only works through the method matching what it wraps. apply records every
 * cursor row as dropped with reason MAX_RETRIES_REACHED. perform clicks the drag handle view, and
 * execute cleans up the event store. onSuccess logs a translation and hands its lowercased text
 * onward. onChanged binds a media item to the preview screen, or closes the screen when it is missing.
 */
package app.preview;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.dranelin.picklight.R;
import com.dranelin.picklight.pager.AlbumPreviewFragment;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.tencent.bugly.crashreport.BuglyLog;

import kotlin.jvm.functions.Function2;

import java.util.Locale;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnSuccessListener;

import com.bumptech.glide.Glide;
import com.dranelin.picklight.databinding.FragmentAlbumPreviewBinding;
import app.media.MediaItem;

/*
* Shared callback; the constructor argument decides which of the methods below is used.
* */

public final class MultiCallback  implements Observer<Object>, SynchronizationGuard.CriticalSection<Object>, OnSuccessListener<Object>, AccessibilityViewCommand {
    public final Object target;


    public MultiCallback(Object object) {
        this.target = object ;
    }

    public Object apply(Object objectCasted) {
        SQLiteEventStore eventStore = ((SQLiteEventStore) target) ;
        Cursor cursor = (Cursor) objectCasted ;

        // For each row until the cursor is exhausted, column 0 is read as an int and column 1 as a
        // string.
        while (cursor.moveToNext()) {
            int kind = cursor.getInt(0);
            String label = cursor.getString(1);

            eventStore.recordLogEventDropped(kind, LogEventDropped.Reason.MAX_RETRIES_REACHED, label);

        }

        return null;
    }


    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {

        BottomSheetDragHandleView dragHandleView = (BottomSheetDragHandleView) target;
        return dragHandleView.performClick();
    }

    @Override
    public Object execute() {
        return ((EventStore) target).cleanUp();
    }

     /**
     * Translation Listener
     * */
    @Override
    public void onSuccess(Object result) {

        Function2<Object, Object, Object> callback = (Function2<Object, Object, Object>) target;
        // The result must be a String. It is lowercased with Locale.ROOT so the output does not
        // depend on the device locale, for example Hello becomes hello, then passed on with TRUE.
        String text = (String) result;

        String msg = "translateText success text=" + text;
        BuglyLog.i("TranslateHelper", msg);
        callback.invoke(text.toLowerCase(Locale.ROOT), Boolean.TRUE);
    }

    @Override
    public void onChanged(Object result) {

        AlbumPreviewFragment fragment = (AlbumPreviewFragment ) target;
        MediaItem image = (MediaItem ) result;

        // A null item ends the screen instead of binding it, and nothing below runs.
        if (image == null) {
            BuglyLog.e("AlbumPreviewFragment", "imageLiveData is null");
            Activity activity = fragment.getActivity();
            if (activity != null) {
                // go back if null...
                activity.finish();
            }
            return;
        }
        // Each action button gets a listener bound to this item, so binding a new item replaces
        // all three.
        FragmentAlbumPreviewBinding binding = fragment.getBinding();
        binding.actions.shareButton.setOnClickListener(new ImageClickListener(fragment, image, 0));
        binding.actions.openButton.setOnClickListener(new OpenImageClickListener(fragment, image));
        binding.actions.deleteButton.setOnClickListener(new DeleteClickListener(fragment, image));
        binding.mediumViewerToolbar.setTitle(image.title);
        binding.mediumViewerToolbar.setTitleTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white));
        // The item's uri is loaded into binding.ivPhoto through the image-loading chain built
        // here from the fragment.
        Uri uri = Uri.parse(image.uri);
        Glide.with(fragment).load(uri).into(binding.ivPhoto);

    }
}
