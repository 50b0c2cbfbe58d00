package com.dalveren.app.application;

import com.dalveren.navigator.Navigator2;

import kotlin.jvm.functions.Function0;

/**
 * Hands ServiceRouter the navigator HomeNavigatorFactory built, as the provider of the Navigator2
 * singleton.
 */
public final class NavigatorLoader implements Function0<Navigator2> {
  public final Navigator2 navigator;

  public NavigatorLoader(Navigator2 navigator) {
    this.navigator = navigator;
  }

  @Override
  public Navigator2 invoke() {
    return navigator;
  }
}
