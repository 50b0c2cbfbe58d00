/*
 * Shared static helpers for video prefetch caching. They resolve a playable URL, optionally from
 * MMS data via MmsDataManager, and pick a player type from ApolloSetting. Each operation then goes
 * to the MMC video cache when that type is 3, or to the ExoPlayer SimpleCache otherwise. Aborts
 * work through a shared map of per-URL AtomicBoolean flags keyed by the resolved URL, so a flag
 * must be registered under the same key that resolveUrl returns. clearAllCache empties both
 * caches, and calculateBufferSize turns a kilobyte count into bytes capped at 300 KB.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.velviria.player.videocache.MMCVideoCacheUtil;
import com.dalveren.sz.endpoint.endpointservice.manager.MmsDataManager;
import com.dalveren.sz.mmsplayer.ApolloSetting;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerManager;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class VideoCacheUtils {

  /**
   * Abort flags keyed by resolved URL. abortPrefetch sets a flag to true before removing it, so
   * any code still holding that AtomicBoolean instance sees the abort after the entry is gone.
   */
  public static ConcurrentHashMap<String, AtomicBoolean> prefetchAbortFlags =
      new ConcurrentHashMap<>();

  public static void abortPrefetch(String url, int tabPlayerType, String mmsUrl) {
    // Computed before url is replaced, so the MMS-enabled hint reflects whether the caller
    // supplied an mmsUrl.
    int playerType = getPlayerType(tabPlayerType, mmsUrl != null);

    // The flag lookup and the MMC abort both use the resolved URL; with a null mmsUrl or unusable
    // MMS data the original url is kept.
    url = resolveUrl(url, mmsUrl);

    MmsPlayerUtils.logMmsPlayer(
        "VideoCacheUtils", "abortPrefetch " + mmsUrl + " playerType " + playerType);

    if (playerType == 3) {
      AtomicBoolean abortFlag = prefetchAbortFlags.get(url);
      if (abortFlag != null) {
        abortFlag.set(true);
      }
      MmsPlayerUtils.logMmsPlayer("VideoCacheUtils", "abortPrefetchWithMmc " + url);
      prefetchAbortFlags.remove(url);

      // MMC is initialized before aborting; if mmcInitialized stays false, only the flag is
      // cleared.
      MmcCacheHelper.initMmcCache();

      if (MmcCacheHelper.mmcInitialized) {
        if (url != null && !TextUtils.isEmpty(url)) {
          MMCVideoCacheUtil.abort(url);
        }
      }
    } else {
      AtomicBoolean abortFlag = prefetchAbortFlags.get(url);
      if (abortFlag != null) {
        abortFlag.set(true);
      }
      MmsPlayerUtils.logMmsPlayer("VideoCacheUtils", "abortPrefetch " + url);
      prefetchAbortFlags.remove(url);
    }
  }

  public static String resolveUrl(String url, String mmsUrl) {
    if (mmsUrl != null) {
      // Any failure while fetching or parsing falls back to the caller's url instead of
      // propagating.
      try {
        String mmsData = MmsDataManager.getInstance().fetchDataUrl(mmsUrl, 0);
        if (mmsData != null && !TextUtils.isEmpty(mmsData)) {
          List<UrlResult> itemList = parseMmsData(mmsData);

          if (!itemList.isEmpty()) {
            // Only the first entry is used; parseMmsData has already dropped entries with an empty
            // url.
            return itemList.get(0).getUrl();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return url;
  }

  public static int getPlayerType(int tabPlayerType, boolean isMmsEnable) {
    String strPlayerType = ApolloSetting.getCachedPlayerType(tabPlayerType);
    // When no cached value exists, resolvePlayerType is asked to fill it, and the cache is read
    // again below.
    if (strPlayerType == null || TextUtils.isEmpty(strPlayerType)) {
      ApolloSetting.resolvePlayerType(tabPlayerType, isMmsEnable);
    }
    int playerType = 0;
    // An unparsable or still-missing value ends as 0, which sends the callers down the SimpleCache
    // branch.
    try {
      playerType = Integer.parseInt(ApolloSetting.getCachedPlayerType(tabPlayerType));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return playerType;
  }

  public static long queryCachedSize(String url) {
    int tabPlayerType = 12401;
    String mmsData = null;
    // mmsData is null here, so MMS is reported as disabled and resolveUrl on the next line returns
    // url unchanged.
    int playerType = getPlayerType(tabPlayerType, mmsData != null);
    String mmsUrl = resolveUrl(url, mmsData);
    MmsPlayerUtils.logMmsPlayer(
        "VideoCacheUtils",
        "queryCachedSize mmsUrl:" + mmsUrl + " playerType: " + playerType + " mmsData: " + mmsData);
    long cachedSize = 0;
    if (playerType == 3) {
      MmcCacheHelper.initMmcCache();
      Pair pair = MMCVideoCacheUtil.getCached(mmsUrl);
      String cachedSizeMessage = "queryUrlCacheSize " + mmsUrl + " size: " + pair.second;
      // The second element of the MMC result holds the cached byte count, unboxed from Long.
      cachedSize = (Long) pair.second;
    } else {
      try {
        Uri uriToQuery = Uri.parse(mmsUrl);
        DataSpec dataSpecToQuery = new DataSpec(uriToQuery);
        SimpleCache simpleCache = ExoPlayerManager.getInstance().simpleCache;
        // Builds the key the default cache key factory gives a plain DataSpec of this URI, then
        // counts cached bytes from position 0 to the end.
        String key = CacheKeyFactory.DEFAULT.buildCacheKey(dataSpecToQuery);
        Pair<Long, Long> pair = new Pair<>(0L, simpleCache.getCachedBytes(key, 0, Long.MAX_VALUE));
        MmsPlayerUtils.logMmsPlayer(
            "ExoVideoCache", "queryCachedSize url: " + mmsUrl + " size: " + pair.second);
        cachedSize = (Long) pair.second;
      } catch (Exception e) {
        MmsPlayerUtils.logMmsError(e, "#queryCachedSize");
      }
    }
    return cachedSize;
  }

  public static void clearAllCache() {
    SimpleCache cache = ExoPlayerManager.getInstance().simpleCache;
    if (cache != null) {
      HashSet<String> keys;
      // The key set is copied while holding the cache monitor, so removal iterates over a stable
      // snapshot rather than the live set.
      synchronized (cache) {
        keys = new HashSet<>(cache.getKeys());
      }
      if (keys.size() > 0) {
        for (String key : keys) {
          cache.removeResource(key);
        }
      }
    }

    MmcCacheHelper.initMmcCache();
    if (MmcCacheHelper.mmcInitialized) {
      MMCVideoCacheUtil.deleteAllCache(true);
    }
  }

  public static List<UrlResult> parseMmsData(String mmsData) {
    try {
      // The JSON is parsed twice: once as MmsData to get the top-level vid, and once reading the
      // "data" field as a list of UrlResult.
      Object parsed = new Gson().fromJson(mmsData, MmsData.class);
      MmsData result = (MmsData) parsed;
      MmsPlayerUtils.logMmsPlayer("VideoCacheUtils", "mmsdata result from rn:" + mmsData);
      List<UrlResult> urlList =
          (List<UrlResult>)
              new Gson()
                  .fromJson(
                      new JSONObject(mmsData).optString("data"), new TypeToken<List<UrlResult>>() {}.getType());
      if (urlList != null && !urlList.isEmpty()) {
        List<UrlResult> itemList = new ArrayList<>();
        // Entries with an empty url are skipped, and each kept entry is stamped with the shared
        // vid; any exception yields an empty list, never null.
        for (UrlResult model : urlList) {
          if (TextUtils.isEmpty(model.url)) continue;
          model.vid = result.vid;
          itemList.add(model);
        }
        return itemList;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new ArrayList<>();
  }

  /**
   * Maps the url value to bytes with a floor and a cap: 0 or negative gives 512, 100 gives 102400,
   * and 300 or more gives 307200.
   */
  public static long calculateBufferSize(long url, long cachedSize) {
    long bufferSize;
    if (url <= 0) {
      return 512; // 默认512B
    }

    if (url < 300) {
      bufferSize = url * 1024;
    } else {
      bufferSize = 300 * 1024; // 300KB
    }
    return bufferSize;
  }
}
