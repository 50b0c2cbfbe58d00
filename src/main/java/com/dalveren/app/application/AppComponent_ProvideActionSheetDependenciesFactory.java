package com.dalveren.app.application;

import com.dalveren.addon.actionsheet.ActionSheetDependencies;
import com.dalveren.addon.actionsheet.impl.DialogActionSheetProvider;

import java.util.Objects;

import javax.inject.Provider;

/** The action sheet add-on's dependencies: its sheets are shown as dialogs. */
public final class AppComponent_ProvideActionSheetDependenciesFactory implements Provider<ActionSheetDependencies> {
  public final AppComponent component;

  public AppComponent_ProvideActionSheetDependenciesFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public ActionSheetDependencies get() {
    Objects.requireNonNull(component);
    return new ActionSheetDependencies(new DialogActionSheetProvider()) {
    };
  }
}
