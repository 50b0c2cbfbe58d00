package com.dalveren.react.modules.galleryview.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.es.R;

/** The views of layout item_album (one row of the album list). */
public final class ItemAlbumBinding {
  public final View root;
  public final ImageView ivCategoryThumbnail;
  public final TextView tvCategoryName;
  public final TextView tvMediaCount;

  private ItemAlbumBinding(View root) {
    this.root = root;
    this.ivCategoryThumbnail = root.findViewById(R.id.iv_category_thumbnail);
    this.tvCategoryName = root.findViewById(R.id.tv_category_name);
    this.tvMediaCount = root.findViewById(R.id.tv_media_count);
  }

  public static ItemAlbumBinding bind(View view) {
    return new ItemAlbumBinding(view);
  }
}
