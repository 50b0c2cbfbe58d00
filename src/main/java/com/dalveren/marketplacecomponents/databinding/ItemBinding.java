/*
 * Groups an item's root View with its ImageView and two TextViews; all four references are final,
 * set once by the constructor and stored as passed without checks.
 */
package com.dalveren.marketplacecomponents.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemBinding {

  public final View root;

  public final ImageView image;

  public final TextView title;

  public final TextView subtitle;

  public ItemBinding(View root, ImageView image, TextView title, TextView subtitle) {
    this.root = root;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }
}
