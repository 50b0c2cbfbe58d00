/*
 * Animation listener for hiding the bottom nav. It does nothing on start or repeat, and when the
 * animation ends it notifies the callback, if one was given, through a cast to
 * TabBarModule.AnimationCallback.
 */
package com.dalveren.app.ui.home.bottom;

import android.view.animation.Animation;

import com.dalveren.app.react.modules.ui.tab.TabBarModule;

public class BottomNavHideListener implements Animation.AnimationListener {

  public final BottomNavCallback callback;

  /**
   * The view argument is not stored; only the callback is kept.
   */
  public BottomNavHideListener(BottomNavView view, BottomNavCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation) {
    // The cast throws ClassCastException if the callback is any other BottomNavCallback.
    if (callback != null) {
      ((TabBarModule.AnimationCallback) callback).onAnimationFinished();
    }
  }
}
