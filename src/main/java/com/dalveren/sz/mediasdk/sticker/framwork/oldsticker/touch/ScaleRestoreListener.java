/*
 * Listens to DeleteTouchHandler's shrink animation and shares state with it: on start it saves the
 * sticker's scale into the handler and sets animating, and on cancel it clears animating and
 * restores that saved scale.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.animation.Animator;
import android.view.View;

public class ScaleRestoreListener implements Animator.AnimatorListener {

  public final View view;
  public final DeleteTouchHandler deleteHandler;

  public ScaleRestoreListener(DeleteTouchHandler deleteTouchHandler, View view) {
    this.deleteHandler = deleteTouchHandler;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {

  }

  @Override
  public void onAnimationCancel(Animator animation) {
    deleteHandler.animating = false;
    view.setScaleX(deleteHandler.originalScaleX);
    view.setScaleY(deleteHandler.originalScaleY);
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // The saved scale later serves as the regrow target and as the restore value on ACTION_CANCEL.
    deleteHandler.originalScaleX = view.getScaleX();
    deleteHandler.originalScaleY = view.getScaleY();
    deleteHandler.animating = true;
  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }
}
