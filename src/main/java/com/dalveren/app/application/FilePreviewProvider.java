/*
 * Returns a new FilePreviewHandler on each get call, always given the one shared
 * FilePreviewDelegate.INSTANCE as its delegate.
 */
package com.dalveren.app.application;

import com.dalveren.addon.filepreview.FilePreviewHandler;

import javax.inject.Provider;

public final class FilePreviewProvider implements Provider {
  public final AppComponent component;

  public FilePreviewProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new FilePreviewHandler(FilePreviewDelegate.INSTANCE);
  }
}
