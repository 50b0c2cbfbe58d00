/*
 * An empty marker type that the bottom nav show and hide listeners cast to
 * TabBarModule.AnimationCallback before notifying it.
 */
package com.dalveren.app.ui.home.bottom;

public interface BottomNavCallback {

}
