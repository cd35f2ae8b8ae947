/*
 * Click listener for one media item. Kind 0 shares the item's uri through the preview fragment's
 * activity, and any other kind opens AlbumPreviewActivity for the item from a result holder's
 * view.
 */
package app.preview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranelin.picklight.pager.AlbumPreviewActivity;
import com.dranelin.picklight.pager.AlbumPreviewFragment;
import com.dranelin.picklight.utils.ActivityKt;

import app.adapter.ResultAdapter;
import app.media.MediaItem;

public final class ImageClickListener implements android.view.View.OnClickListener {
  public final int kind;
  public final Object target ;
  public final MediaItem image;

  public ImageClickListener(Object object, MediaItem image, int i) {
  kind = i;
  this.target = object ;
  this.image = image ;
  }

  @Override
  public final void onClick(View view) {
          switch (kind) {
              case 0 :
                  final AlbumPreviewFragment fragment = (AlbumPreviewFragment) target;
                  FragmentActivity activity = fragment.getActivity();
                  // Sharing is skipped when the fragment returns no activity.
                  if (activity != null) {
                    Uri uri = Uri.parse(image.uri);
                    ActivityKt.sharePathIntent(activity, uri);
                  }
                  break;

              default:
                  // target must be a ResultAdapter.ResultHolder, whose itemView supplies the context
                  // for both building and starting the intent.
                  RecyclerView.ViewHolder holder = (ResultAdapter.ResultHolder) target;

                  Context context = holder.itemView.getContext();
                  long id = image.id;

                  Intent intent = new Intent(context, AlbumPreviewActivity.class);
                  // The item travels as its numeric id under mediaStoreId, not as its uri.
                  intent.putExtra("mediaStoreId", id);
                  holder.itemView.getContext().startActivity(intent);
                  break;
          }
  }
}
