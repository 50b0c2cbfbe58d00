/*
 * Picasso callback that, once an image loads, animates the target ImageView's image alpha up to
 * fully opaque; load errors are ignored.
 */
package com.dalveren.sz.mediasdk.music.view;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

public class ImageFadeInCallback implements Callback {

  public final ImageView imageView;

  public ImageFadeInCallback(MusicCategoryAdapter adapter, ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public void onSuccess() {
    // Ramps setImageAlpha to 0xFF (opaque) over 500 ms; the adapter calls noFade so Picasso's own
    // fade does not overlap this one.
    ValueAnimator anim = ValueAnimator.ofInt(0xFF);
    anim.setDuration(500);
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        final int value = (int) animation.getAnimatedValue();
        imageView.setImageAlpha(value);
      }
    });
    anim.start();
  }

  @Override
  public void onError(Exception e) {

  }

}
