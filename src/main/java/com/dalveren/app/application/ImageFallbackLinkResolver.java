/*
 * Maps an image path to a fallback URL from the manifest. The first image asset, across all
 * plugins, whose path equals the request gives the assets base URL plus its md5; for example, base
 * "cdn/" and md5 "ab12" give "cdn/ab12".
 */
package com.dalveren.app.application;

import com.facebook.react.views.image.ImageFallbackLinkRetriever;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.ReactPush;

import java.util.Iterator;
import java.util.List;

public final class ImageFallbackLinkResolver implements ImageFallbackLinkRetriever {

  public final Manifest manifest;

  @Override
  public final String getImageUrl(String path) {
    Manifest manifest = this.manifest;
    List<Plugin> plugins = manifest.getPlugins();
    // A null plugin list or a null path throws inside the try, is logged, and yields null, the
    // same result as no match.
    try {
      for (Plugin plugin : plugins) {
        Iterator<ReactAsset> iterator = plugin.getImages().iterator();
        while (iterator.hasNext()) {
          ReactAsset asset = iterator.next();
          if (path.equals(asset.getPath())) {
            return manifest.getAssetsBaseURL() + asset.getMd5();
          }
        }
      }
    } catch (Exception e) {
      ReactPush.logger.error(e);
    }

    return null;
  }

  public ImageFallbackLinkResolver(Manifest manifest) {
    this.manifest = manifest;
  }
}
