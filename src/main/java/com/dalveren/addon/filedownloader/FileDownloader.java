package com.dalveren.addon.filedownloader;

/** The file downloader add-on; its settings are a Config. */
public interface FileDownloader {

  /** A downloader module's settings; no file sets one. */
  class Config {
  }
}
