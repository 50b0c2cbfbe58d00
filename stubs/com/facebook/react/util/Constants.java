package com.facebook.react.util;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the constant holder of the app's patched React Native build (not published): the
 * image disk cache path, the asset folders of downloaded feature components and the listener of
 * native modules' first use.
 */
public final class Constants {

  /** The image disk cache folder, set at start. */
  public static volatile String DISK_PATH;

  /** Each loaded feature component's asset folder, by component id. */
  public static final Map<String, File> COMPONENT_ASSET_DIRECTORY_MAP = new ConcurrentHashMap<>();

  /** Told each native module's and view manager's first use, or null. */
  public static volatile com.facebook.react.bridge.NativeModuleListener NATIVE_MODULE_LISTENER;

  private Constants() {}

  /** The id of the registered component whose id the asset file name carries, or null. */
  public static String getFeatureComponentId(String fileName) {
    if (fileName == null) {
      return null;
    }
    for (String componentId : COMPONENT_ASSET_DIRECTORY_MAP.keySet()) {
      if (fileName.contains(componentId)) {
        return componentId;
      }
    }
    return null;
  }
}
