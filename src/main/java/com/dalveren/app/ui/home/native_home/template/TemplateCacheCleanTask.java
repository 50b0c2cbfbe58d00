/*
 * Runnable that removes the cached template files for one template name and version. It holds
 * everything it needs in two final fields, so it can be queued on any thread or executor.
 */
package com.dalveren.app.ui.home.native_home.template;

import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils;

import java.io.File;

public final class TemplateCacheCleanTask implements Runnable {
  public final int version;
  public final String templateName;

  @Override
  public final void run() {
    TemplateStorage templateStorage = TemplateStorage.INSTANCE;
    // templateDir is asked for the directory under both flag values, true and false, and each of
    // the two results is deleted through deleteFileLocked in that order.
    File firstDir = templateStorage.templateDir(true, this.version, this.templateName);
    File secondDir = templateStorage.templateDir(false, this.version, this.templateName);
    TemplateFileUtils templateFileUtils = TemplateFileUtils.INSTANCE;
    templateFileUtils.deleteFileLocked(firstDir);
    templateFileUtils.deleteFileLocked(secondDir);
  }

  public TemplateCacheCleanTask(int version, String templateName) {
    this.version = version;
    this.templateName = templateName;
  }
}
