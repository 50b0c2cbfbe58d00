/*
 * Sets up the external MMC video cache library once per process and supplies the directory it
 * caches into. initMmcCache fills the shared mmcConfig map with a size limit and directory, then
 * hands it to MMCVideoCacheUtil.config. Its result is stored in mmcInitialized, which
 * MmcPrefetchTask reads.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import android.os.Environment;

import com.velviria.player.videocache.MMCVideoCacheUtil;
import com.dalveren.sz.mmsplayer.ApolloSetting;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

import java.io.File;
import java.util.HashMap;

public class MmcCacheHelper {

  public static final HashMap<String, String> mmcConfig = new HashMap<>();
  public static volatile boolean mmcInitialized = false;

  /**
   * Uses the app's external files directory when external storage is mounted and the directory is
   * available, and the internal files directory otherwise.
   */
  public static String getCacheDirPath() {
    String path;
    boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    if (sdCardExist) {
      File dir = MmsPlayerUtils.appContext.getExternalFilesDir(null);
      if (dir != null) {
        path = dir.getPath();
      } else {
        path = MmsPlayerUtils.appContext.getFilesDir().getPath();
      }
    } else {
      path = MmsPlayerUtils.appContext.getFilesDir().getPath();
    }
    return path;
  }

  public static void initMmcCache() {
    // Runs only while mmcConfig is empty; the map is filled before config is called, so a failed
    // setup stays failed for later calls. The size is ApolloSetting.getMaxCacheSize called with
    // 52428800 bytes (50 MiB).
    if (!mmcInitialized && mmcConfig.isEmpty()) {
      long maxCacheSize = 52428800L;
      HashMap<String, String> config = mmcConfig;
      config.put("max-dir-size", String.valueOf(ApolloSetting.getMaxCacheSize(maxCacheSize)));
      config.put("cache-dir-path", getCacheDirPath());
      mmcInitialized = MMCVideoCacheUtil.config(config);
      if (!mmcInitialized) {
        MmsPlayerUtils.logMmsPlayer("MMCVideoCache", "init mmc cache failed");
      }
    }
  }
}
