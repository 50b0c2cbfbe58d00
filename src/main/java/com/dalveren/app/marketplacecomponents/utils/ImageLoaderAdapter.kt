/*
 * Connects the VirtualView image loader to NativeHomeLoader. The interface methods pass no
 * placeholder URL or cache key to the fuller overloads. Every load reports back through a
 * MusicDownloadCallback, which takes a success action and a failure action.
 */
package com.dalveren.app.marketplacecomponents.utils

import android.widget.ImageView
import com.dalveren.app.ui.home.native_home.NativeHomeLoader
import com.dalveren.leego.util.Size
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase

class ImageLoaderAdapter : ImageLoader.IImageLoaderAdapter {
  // The served VirtualView's adapter names no placeholder or cache key: its calls load without them.
  override fun bindImage(url: String?, imageBase: ImageBase?, reqWidth: Int, reqHeight: Int) =
    bindImage(url, null, null, imageBase, reqWidth, reqHeight)

  override fun getBitmap(url: String?, reqWidth: Int, reqHeight: Int, listener: ImageLoader.Listener) =
    getBitmap(url, null, null, reqWidth, reqHeight, listener)

  fun bindImage(url: String?, placeholderUrl: String?, cacheKey: String?, imageBase: ImageBase?, reqWidth: Int, reqHeight: Int) {
    // A size is requested only when both dimensions are positive. For example, 0 by 200 loads with
    // a null size.
    val size = if(reqWidth > 0 && reqHeight > 0) Size(reqWidth, reqHeight) else null
    // The target ImageView is the ImageBase's native view, used only when it is an ImageView. The
    // failure action here is empty, so failed loads are ignored.
    NativeHomeLoader.load(url, imageBase?.nativeView as? ImageView, placeholderUrl, cacheKey, size, MusicDownloadCallback({
      imageBase?.setImageDrawable(it, true)
    }, {
    }), imageBase)
  }

  fun getBitmap(url: String?, placeholderUrl: String?, cacheKey: String?, reqWidth: Int, reqHeight: Int, listener: ImageLoader.Listener) {
    val size = if(reqWidth > 0 && reqHeight > 0) Size(reqWidth, reqHeight) else null
    // No view is given, so the result reaches the caller only through the listener.
    NativeHomeLoader.load(url, null, placeholderUrl, cacheKey, size, MusicDownloadCallback({
      listener.onImageLoadSuccess(it)
    }, {
      listener.onImageLoadFailed()
    }), null)
  }

}
