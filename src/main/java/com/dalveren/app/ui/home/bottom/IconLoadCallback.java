/*
 * Receives the loaded tab icon from the image loader. For an animated vector drawable, it has the
 * controller prepare the tab's animation view and registers the tab's current icon callback on the
 * drawable.
 */
package com.dalveren.app.ui.home.bottom;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.dalveren.core.imageloader.ResourceCallback;

/**
 * Receives the loaded tab icon. Only drawables of type AnimatedVectorDrawableCompat get the animation callback; anything else
 * is ignored.
 */
public class IconLoadCallback implements ResourceCallback<Drawable> {

  public final BottomTabView tab;
  public final TabIconController controller;

  public IconLoadCallback(BottomTabView tab, TabIconController controller) {
    this.tab = tab;
    this.controller = controller;
  }

  @Override
  public void onResourceReady(Drawable o) {
    Drawable drawable = (Drawable) o;
    if (drawable instanceof AnimatedVectorDrawableCompat) {
      // Nothing is prepared or registered while the tab holds no callback, for example after
      // setActive has set it to null.
      if (tab.iconAnimationCallback != null) {
        controller.prepareAnimatedIcon(tab.tabAnimationIcon);
        ((AnimatedVectorDrawableCompat) drawable).registerAnimationCallback(tab.iconAnimationCallback);
      }
    }
  }

  /**
   * A failed load leaves the tab's views as they were.
   */
  @Override
  public void onError(Exception e) {
    // nothing to do
  }
}
