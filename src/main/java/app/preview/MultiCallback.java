/*
 * Each method serves a different callback interface and casts target to the type that callback
 * expects, so an instance only works through the method matching what it wraps. a passes every
 * cursor row to m with reason MAX_RETRIES_REACHED. b returns the drag handle view's c(), and c
 * returns k() of r4.c_2. e logs a translation and hands its lowercased text onward. f binds a
 * media item to the preview screen, or closes the screen when the item is missing.
 */
package app.preview;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.r_2;

import com.dranelin.picklight.R;
import com.dranelin.picklight.pager.AlbumPreviewFragment;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.tencent.bugly.crashreport.BuglyLog;

import g8.p_2;

import java.util.Locale;

import l0.j_2;

import app.databinding.AlbumPreviewBinding;
import app.media.MediaItem;

/*
* Shared callback; the constructor argument decides which of the methods below is used.
* */

public final class MultiCallback  implements r_2, t5.e_2, s4.a_2.a_3, r4.r_2.b_2, j_2 {
    public final Object target;


    public MultiCallback(Object object) {
        this.target = object ;
    }

    @Override
    public Object a(Object objectCasted) {
        r4.r_2 eventStore = ((r4.r_2) target) ;
        Cursor cursor = (Cursor) objectCasted ;

        // For each row until the cursor is exhausted, column 0 is read as an int and column 1 as a
        // string.
        while (cursor.moveToNext()) {
            int kind = cursor.getInt(0);
            String label = cursor.getString(1);

            eventStore.m(kind, LogEventDropped.Reason.MAX_RETRIES_REACHED, label);

        }

        return null;
    }


    @Override
    public boolean b(View view, j_2.a_2 a_2Port) {

        BottomSheetDragHandleView dragHandleView = (BottomSheetDragHandleView) target;
        return dragHandleView.c();
    }

    @Override
    public Object c() {
        return ((r4.c_2) target).k();
    }

     /**
     * Translation Listener
     * */
    @Override
    public void e(Object result) {

        p_2 warrior2Port = (p_2 ) target;
        // The result must be a String. It is lowercased with Locale.ROOT so the output does not
        // depend on the device locale, for example Hello becomes hello, then passed on with TRUE.
        String resultPort = (String) result;

        String msg = "translateText success text=" + resultPort;
        BuglyLog.i("TranslateHelper", msg);
        Locale rootPort = Locale.ROOT;
        String lowerPort = resultPort.toLowerCase(rootPort);
        warrior2Port.invoke(lowerPort, Boolean.TRUE);
    }

    @Override
    public void f(Object result) {

        AlbumPreviewFragment fragment = (AlbumPreviewFragment ) target;
        MediaItem image = (MediaItem ) result;

        // A null item ends the screen instead of binding it, and nothing below runs.
        if (image == null) {
            BuglyLog.e("AlbumPreviewFragment", "imageLiveData is null");
            Activity activity = fragment.i();
            if (activity != null) {
                // go back if null...
                activity.finish();
            }
            return;
        }
        // Each action button gets a listener bound to this item, so binding a new item replaces
        // all three.
        AlbumPreviewBinding binding = (AlbumPreviewBinding) fragment.binding.getValue(fragment, AlbumPreviewFragment.$$delegatedProperties[0]);
        binding.actions.shareButton.setOnClickListener(new ImageClickListener(fragment, image, 0));
        binding.actions.openButton.setOnClickListener(new OpenImageClickListener(fragment, image));
        binding.actions.deleteButton.setOnClickListener(new DeleteClickListener(fragment, image));
        binding.toolbar.setTitle(image.title);
        Toolbar toolbar = binding.toolbar;
        Context contextPort = fragment.X();
        toolbar.setTitleTextColor(b0.a_2.d_2.a(contextPort, R.color.white));
        // The item's uri is loaded into binding.imageView through the image-loading chain built
        // here from the fragment.
        final com.bumptech.glide.h_2 requestManager = com.bumptech.glide.b_2.c(fragment.m()).g( fragment);
        Uri uri = Uri.parse(image.uri);
        new com.bumptech.glide.g_2<>(requestManager.e, requestManager, Drawable.class, requestManager.f)
                        .y(uri).x(binding.imageView);

    }
}
