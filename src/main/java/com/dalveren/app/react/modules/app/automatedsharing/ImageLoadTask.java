package com.dalveren.app.react.modules.app.automatedsharing;

import android.app.Activity;
import android.content.Context;

import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.core.imageloader.RequestBuilder;

/**
 * The context is held until run, which may happen after the screen that created the task has gone.
 */
public final class ImageLoadTask implements Runnable {
    public final Context context;
    public final ImageLoadCallback listener;
    public final String source;

    @Override
    public final void run() {
        // skip loading once the hosting activity is gone
        if (!(this.context instanceof Activity) || !((Activity) this.context).isDestroyed()) {
            RequestBuilder requestBuilder = ImageLoaderHolder.getImageLoader().getRequestManager(this.context).asBitmap();
            requestBuilder.source = this.source;
            // The result goes to the listener; nothing is delivered when the load is skipped.
            requestBuilder.into(this.listener);
        }
    }

    public ImageLoadTask(Context context, String source, ImageLoadCallback imageLoadCallback) {
        this.context = context;
        this.source = source;
        this.listener = imageLoadCallback;
    }
}
