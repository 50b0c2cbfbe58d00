package com.dalveren.leego.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.dalveren.app.util.ImageLoaderHolder;

/**
 * Loads the cells' images through the app's image loader.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * An empty url clears the view.
     */
    public static void doLoadImageUrl(ImageView view, String url) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        ImageLoaderHolder.getImageLoader().getRequestManager(view.getContext()).load(url).into(view);
    }
}
