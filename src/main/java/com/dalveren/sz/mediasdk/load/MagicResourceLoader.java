/*
 * Loads a URL under a given network type, reporting through a BaseProcessor.
 */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.BaseProcessor;

public interface MagicResourceLoader {
  void load(String url, int networkType, BaseProcessor callback);
}
