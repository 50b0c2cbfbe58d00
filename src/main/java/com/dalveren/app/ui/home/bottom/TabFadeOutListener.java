/*
 * Second half of a two-step icon swap. When the fade-out ends, it hides the pinned icon, shows the
 * regular icon and starts a bottom_nav_fade_in animation on it, and the end of that animation
 * clears fadingIn.
 */
package com.dalveren.app.ui.home.bottom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalveren.app.util.animation.SimpleAnimationListener;
import com.dalveren.es.R;

public class TabFadeOutListener extends SimpleAnimationListener {

  public final BottomTabView tab;

  public TabFadeOutListener(BottomTabView tab) {
    this.tab = tab;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    tab.pinnedIcon.setVisibility(View.GONE);
    tab.icon.setVisibility(View.VISIBLE);

    Animation fadeInAnimation =
        AnimationUtils.loadAnimation(tab.getContext(), R.anim.bottom_nav_fade_in);
    fadeInAnimation.setAnimationListener(new TabFadeInListener(tab));
    tab.icon.startAnimation(fadeInAnimation);
  }
}
