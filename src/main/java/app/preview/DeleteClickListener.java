/*
 * Click listener that asks the preview fragment's view model to delete the media item bound at
 * construction.
 */
package app.preview;

import android.view.View;

import com.dranelin.picklight.pager.AlbumPreviewFragment;

import app.media.MediaItem;

public final class DeleteClickListener implements android.view.View.OnClickListener {
  public final AlbumPreviewFragment fragment;
  public final MediaItem image;

  public DeleteClickListener(AlbumPreviewFragment fragment, MediaItem image) {
    this.fragment = fragment;
    this.image = image;
  }

  @Override
  public final void onClick(View it) {
    // The item is fixed when the listener is created, so showing another item needs a new
    // listener.
    fragment.getViewModel().deleteImage(image);
  }
}
