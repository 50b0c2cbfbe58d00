package com.dalveren.addon.filedownloader;

/** A file downloader over its settings (AppUserFileDownloader is the user's). */
public class FileDownloaderModule {
  public final FileDownloader.Config config;

  public FileDownloaderModule(FileDownloader.Config config) {
    this.config = config;
  }
}
