/*
 * Declares a single query for whether an animation is currently running.
 */
package com.dalveren.app.ui.home.animation;

public interface AnimationStateProvider {
  boolean isAnimating();
}
