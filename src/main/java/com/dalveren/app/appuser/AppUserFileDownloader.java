/*
 * Adapts the base file-downloader module to this package's constructor shape, passing only the
 * config to the superclass.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.filedownloader.FileDownloader;
import com.dalveren.addon.filedownloader.FileDownloaderModule;

public class AppUserFileDownloader extends FileDownloaderModule {
  public AppUserFileDownloader(UserScope module, FileDownloader.Config config) {
    super(config);
  }
}
