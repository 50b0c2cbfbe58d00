/*
 * Clears the tab's fadingIn flag when the fade-in animation ends; TabFadeOutListener attaches this
 * listener.
 */
package com.dalveren.app.ui.home.bottom;

import android.view.animation.Animation;

import com.dalveren.app.util.animation.SimpleAnimationListener;

public class TabFadeInListener extends SimpleAnimationListener {

  public final BottomTabView tab;

  public TabFadeInListener(BottomTabView tab) {
    this.tab = tab;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    tab.fadingIn = false;
  }
}
