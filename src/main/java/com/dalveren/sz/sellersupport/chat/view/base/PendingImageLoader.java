package com.dalveren.sz.sellersupport.chat.view.base;

import com.dalveren.es.R;
import com.squareup.picasso.Picasso;

/**
 * Loads a tile's product image once the image view has run its queued layout, so the request can
 * be sized to the view.
 */
public final class PendingImageLoader implements Runnable {
  public final ProductTileView tileView;
  public final String imageUrl;

  public PendingImageLoader(ProductTileView tileView, String imageUrl) {
    this.tileView = tileView;
    this.imageUrl = imageUrl;
  }

  @Override
  public void run() {
    RoundImageView image = tileView.productImage;
    int width = image.getWidth();
    int height = image.getHeight();
    com.squareup.picasso.RequestCreator request = Picasso.get().load(imageUrl)
        .placeholder(R.drawable.sz_generic_message_product_placeholder);
    if (width > 0 && height > 0) {
      request.resize(width, height).centerCrop();
    }
    request.into(image);
  }
}
