package com.dalveren.app.data.store.bottomtabbar;

/**
 * A message shown on the bottom tab bar, kept as JSON by BottomTabBarStore.
 */
public class BottomTabBarMessage {
}
