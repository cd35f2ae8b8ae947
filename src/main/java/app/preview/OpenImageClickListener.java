/*
 * Opens the bound media item in another app through a chooser, sending its uri with a resolved
 * MIME type and read permission. It shows a toast when this fails.
 */
package app.preview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dranelin.picklight.R;
import com.dranelin.picklight.pager.AlbumPreviewFragment;

import app.media.MediaItem;
import app.ui.AppUtils;
import app.util.UriUtils;

public final class OpenImageClickListener implements android.view.View.OnClickListener {
    public final AlbumPreviewFragment fragment;
    public final MediaItem image;

    public OpenImageClickListener(AlbumPreviewFragment fragment, MediaItem image) {
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {

        Activity activity = fragment.getActivity();
        if (activity != null) {
            Uri uri = Uri.parse(image.uri);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, UriUtils.getMimeType(activity, uri));
            // Read permission is granted so the receiving app can open a content uri it could not
            // otherwise read.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("is_from_gallery", true);
            try {
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_with)));
            } catch (ActivityNotFoundException e) {
                AppUtils.showToastFromResource(activity, R.string.no_app_found, Toast.LENGTH_SHORT);
            } catch (Exception e2) {
                String message = e2.getMessage();
                AppUtils.showToastWithDefault(activity, message == null ? "" : message, Toast.LENGTH_SHORT);
            }

        }
    }
}
