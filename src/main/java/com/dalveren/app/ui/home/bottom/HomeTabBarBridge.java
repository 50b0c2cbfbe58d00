/*
 * Asks for the home tab bar to be shown or hidden, passing a callback along with the request.
 */
package com.dalveren.app.ui.home.bottom;

import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest;

public interface HomeTabBarBridge {

  void showOrHideTabBar(
      ShowHideHomeTabBarRequest request, BottomNavCallback callback);
}
