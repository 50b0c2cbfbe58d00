/*
 * Five disk-cache strategy constants; what each one does is decided by the loader that reads them.
 */
package com.dalveren.core.imageloader;

public enum DiskCacheStrategy {
  NONE,
  ALL,
  DATA,
  RESOURCE,
  DEFAULT
}
