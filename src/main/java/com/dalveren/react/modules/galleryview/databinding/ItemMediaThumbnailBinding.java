package com.dalveren.react.modules.galleryview.databinding;

import android.view.View;
import android.widget.ImageView;

import com.dalveren.es.R;

/** The views of layout item_media_thumbnail (one cell of the gallery grid). */
public final class ItemMediaThumbnailBinding {
  public final View root;
  public final ImageView imageview;

  private ItemMediaThumbnailBinding(View root) {
    this.root = root;
    this.imageview = root.findViewById(R.id.imageview);
  }

  public static ItemMediaThumbnailBinding bind(View view) {
    return new ItemMediaThumbnailBinding(view);
  }
}
