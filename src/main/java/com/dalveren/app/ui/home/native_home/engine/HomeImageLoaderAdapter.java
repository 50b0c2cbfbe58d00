/*
 * Adapts the view library's image-loader interface to NativeHomeLoader.ImageRequests. bindImage
 * loads a URL into an ImageBase's native view and applies the result through ImageBaseListener.
 * getBitmap loads without a view and reports through ImageLoaderCallbackListener. The interface's
 * four-argument forms forward to overloads that take a placeholder and cache key, passing null for
 * both.
 */
package com.dalveren.app.ui.home.native_home.engine;

import android.widget.ImageView;

import com.dalveren.app.ui.home.native_home.NativeHomeLoader;
import com.dalveren.leego.util.Size;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase;

public final class HomeImageLoaderAdapter implements ImageLoader.IImageLoaderAdapter {
    /** The served library's call: no placeholder and no cache key. */
    @Override
    public void bindImage(String url, ImageBase imageBase, int width, int height) {
        bindImage(url, null, null, imageBase, width, height);
    }

    public void bindImage(String url, String placeholderUrl, String cacheKey, ImageBase imageBase, int width, int height) {
        Size size;
        // A zero or negative side sends no target size. For example, 0x200 gives null, while
        // 300x200 gives Size(300, 200).
        if (width <= 0 || height <= 0) {
            size = null;
        } else {
            size = new Size(width, height);
        }
        // A null imageBase gives a null view and a listener whose success does nothing. A native
        // view that is not an ImageView fails the cast.
        NativeHomeLoader.ImageRequests.load(url, (ImageView) (imageBase != null ? imageBase.getNativeView() : null), placeholderUrl, cacheKey, size, new ImageBaseListener(imageBase), imageBase);
    }

    @Override
    public void getBitmap(String url, int width, int height, ImageLoader.Listener listener) {
        getBitmap(url, null, null, width, height, listener);
    }

    public void getBitmap(String url, String placeholderUrl, String cacheKey, int width, int height, ImageLoader.Listener listener) {
        Size size;
        if (width <= 0 || height <= 0) {
            size = null;
        } else {
            size = new Size(width, height);
        }
        // No view is passed, so the drawable reaches the caller only through the wrapped listener.
        NativeHomeLoader.ImageRequests.load(url, null, placeholderUrl, cacheKey, size, new ImageLoaderCallbackListener(listener), null);
    }
}
