package com.dalveren.app.ui.home.bottom;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

/**
 * Registered on an animated tab drawable of type AnimatedVectorDrawableCompat. When onAnimationEnd(Drawable) is invoked, it swaps back
 * from the animation view to the static icon.
 */
public class IconAnimationCallback extends Animatable2Compat.AnimationCallback {

  public final BottomTabView tab;
  public final TabIconController controller;

  public IconAnimationCallback(BottomTabView tab, TabIconController controller) {
    this.tab = tab;
    this.controller = controller;
  }

  @Override
  public void onAnimationEnd(Drawable drawable) {
    // Views swap only when the controller allows the animated icon for this view; otherwise both
    // visibilities stay unchanged.
    if (controller.shouldShowAnimatedIcon(tab.tabAnimationIcon)) {
      tab.icon.setVisibility(View.VISIBLE);
      tab.tabAnimationIcon.setVisibility(View.GONE);
    }
  }
}
