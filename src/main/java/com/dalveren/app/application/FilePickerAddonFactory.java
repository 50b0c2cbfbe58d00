/*
 * Builds a CachedFilePicker on the directory path that FileStorage gives for "file_picker". Each
 * get asks FileStorage again and creates a new picker, and a null component throws
 * NullPointerException first.
 */
package com.dalveren.app.application;

import com.dalveren.addon.filepicker.impl.CachedFilePicker;
import com.dalveren.app.manager.FileStorage;

import java.io.File;
import java.util.Objects;

import javax.inject.Provider;

public final class FilePickerAddonFactory implements Provider {
  public final AppComponent component;

  public FilePickerAddonFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    return new CachedFilePicker(new File(FileStorage.INSTANCE.getDirFor("file_picker", false)));
  }
}
