package com.dalveren.app.ui.home.native_home.engine;

import android.widget.ImageView;

import com.dalveren.app.ui.home.native_home.NativeHomeLoader;
import com.dalveren.leego.util.Size;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase;

public final class HomeImageLoaderAdapter implements ImageLoader.IImageLoaderAdapter {
    /** The served library's call: no placeholder and no cache key. */
    @Override
    public void bindImage(String str, ImageBase imageBase, int i, int i2) {
        bindImage(str, null, null, imageBase, i, i2);
    }

    public void bindImage(String str, String str2, String str3, ImageBase imageBase, int i, int i2) {
        Size size;
        // A size is passed only when width and height are both positive; otherwise null is passed
        // and no target size is given.
        if (i <= 0 || i2 <= 0) {
            size = null;
        } else {
            size = new Size(i, i2);
        }
        // A null imageBase gives a null view and a listener with nothing to update.
        NativeHomeLoader.ImageRequests.load(str, (ImageView) (imageBase != null ? imageBase.getNativeView() : null), str2, str3, size, new ImageBaseListener(imageBase), imageBase);
    }

    @Override
    public void getBitmap(String str, int i, int i2, ImageLoader.Listener listener) {
        getBitmap(str, null, null, i, i2, listener);
    }

    public void getBitmap(String str, String str2, String str3, int i, int i2, ImageLoader.Listener listener) {
        Size size;
        if (i <= 0 || i2 <= 0) {
            size = null;
        } else {
            size = new Size(i, i2);
        }
        // There is no view here, so the result comes back only through the listener.
        NativeHomeLoader.ImageRequests.load(str, null, str2, str3, size, new ImageLoaderCallbackListener(listener), null);
    }
}
