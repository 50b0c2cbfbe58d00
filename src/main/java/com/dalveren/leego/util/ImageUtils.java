package com.dalveren.leego.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.core.imageloader.target.TagTarget;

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

    /**
     * Loads the image for the listener alone; an empty url fails at once.
     */
    public static void doLoadImageUrl(final ImageLoaderListener listener, String url) {
        if (TextUtils.isEmpty(url)) {
            listener.onFailure();
            return;
        }
        ImageLoaderHolder.getImageLoader().getRequestManager(ShopeeApplication.get()).load(url).into(new TagTarget<Drawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                listener.onStart();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                listener.onFailure();
            }

            @Override
            public void onResourceReady(Drawable resource) {
                listener.onSuccess(resource);
            }
        });
    }
}
