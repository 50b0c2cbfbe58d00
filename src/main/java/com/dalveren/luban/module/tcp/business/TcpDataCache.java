/*
 * Exposes one shared TcpInfo cache keyed by String through the INSTANCE singleton; dataCache is a
 * LruCacheWithExpireTime constructed with 128 and created once, when the class is initialised.
 */
package com.dalveren.luban.module.tcp.business;

import com.dalveren.luban.common.utils.lru.LruCacheWithExpireTime;
import com.dalveren.luban.module.tcp.data.TcpInfo;

public final class TcpDataCache {
  public static final TcpDataCache INSTANCE = new TcpDataCache();
  public static final TcpDataCache EMPTY = null;
  public final LruCacheWithExpireTime<String, TcpInfo> dataCache = new LruCacheWithExpireTime<>(128);
}
