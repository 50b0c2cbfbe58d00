/*
 * Animation listener for showing the bottom nav. When the animation ends it makes the nav view
 * visible and then, if a callback was given, reports the finish through a cast to
 * TabBarModule.AnimationCallback.
 */
package com.dalveren.app.ui.home.bottom;

import android.view.View;
import android.view.animation.Animation;

import com.dalveren.app.react.modules.ui.tab.TabBarModule;

public class BottomNavShowListener implements Animation.AnimationListener {

  public final BottomNavView navView;
  public final BottomNavCallback callback;

  public BottomNavShowListener(BottomNavView view, BottomNavCallback callback) {
    this.navView = view;
    this.callback = callback;
  }

  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation) {
    // The view is made visible before the callback runs, so the callback already sees the final
    // state.
    navView.setVisibility(View.VISIBLE);
    if (callback != null) {
      ((TabBarModule.AnimationCallback) callback).onAnimationFinished();
    }
  }
}
