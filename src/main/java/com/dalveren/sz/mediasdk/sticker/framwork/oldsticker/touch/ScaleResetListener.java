/*
 * Listens to DeleteTouchHandler's regrow animation: on start it marks the handler as animating,
 * and on cancel it snaps the sticker to the target scale it was given.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.animation.Animator;
import android.view.View;

public class ScaleResetListener implements Animator.AnimatorListener {

  public final View view;
  public final DeleteTouchHandler deleteHandler;

  public final float scaleX;
  public final float scaleY;

  public ScaleResetListener(DeleteTouchHandler deleteHandler, View view, float toScaleX, float toScaleY) {
    this.scaleX = toScaleX;
    this.scaleY = toScaleY;
    this.deleteHandler = deleteHandler;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {

  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // A cancelled animator stops at its current value, so without this the sticker would stay
    // partly shrunk.
    view.setScaleX(scaleX);
    view.setScaleY(scaleY);
  }

  @Override
  public void onAnimationStart(Animator animation) {
    deleteHandler.animating = true;
  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }
}
