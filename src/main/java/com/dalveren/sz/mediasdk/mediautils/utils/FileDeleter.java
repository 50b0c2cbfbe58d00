/*
 * Deletes each non-empty path in the list after mapping it through FeatureToggle2.toFilePath,
 * skipping files that do not exist. Any exception ends the loop early, is printed, and call still
 * returns null.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public final class FileDeleter implements Callable {
  public final List paths;

  @Override
  public final Object call() {
    List<String> list = this.paths;
    try {

      for (String filePath : list) {
        if (TextUtils.isEmpty(filePath)) {
          continue;
        }
        final File file = new File(FeatureToggle2.toFilePath(filePath));
        if (file.exists()) {
          // The boolean returned by delete is ignored.
          file.delete();
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }

    return null;
  }

  public FileDeleter(List paths) {
    this.paths = paths;
  }
}
