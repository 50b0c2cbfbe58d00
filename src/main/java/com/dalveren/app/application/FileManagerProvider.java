/*
 * Provides the process-wide FileManager.INSTANCE rather than a new object, so every caller shares
 * one file manager.
 */
package com.dalveren.app.application;

import com.dalveren.app.manager.file.FileManager;

import java.util.Objects;

import javax.inject.Provider;

public final class FileManagerProvider implements Provider {
  public final AppComponent component;

  public FileManagerProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    FileManager fileManager = FileManager.INSTANCE;
    // If the singleton is null, the caller gets a NullPointerException with this message instead
    // of null.
    Objects
        .requireNonNull(
            fileManager,
            "Cannot return null from a non-@Nullable @Provides method"
        );
    return fileManager;
  }
}
