/*
 * Runnable that replays a gallery pick later. It keeps the fragment, position and media, and when
 * run it passes them to the gallery manager's selection host as read at that moment. If no host is
 * set then, the pick is dropped.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;

public final class GallerySelectRunnable implements Runnable {
  public final MediaTemplatePickFragment fragment;
  public final int position;
  public final SSZLocalMedia media;

  public GallerySelectRunnable(MediaTemplatePickFragment fragment, int position, SSZLocalMedia media) {
    this.fragment = fragment;
    this.position = position;
    this.media = media;
  }

  @Override
  public final void run() {
    MediaTemplatePickFragment this_ = fragment;
    int position = this.position;
    SSZLocalMedia media = this.media;
    MediaSelectionManager.SelectionHost host = this_.galleryManager.host;
    if (host != null) {
      host.onItemSelected(position, media);
    }
  }
}
