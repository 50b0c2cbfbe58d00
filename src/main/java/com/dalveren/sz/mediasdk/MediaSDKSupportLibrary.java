package com.dalveren.sz.mediasdk;

import android.content.Context;

/**
 * Holds the application context for the media SDK. The host calls initWith before it creates a
 * media job.
 */
public final class MediaSDKSupportLibrary {

    private static final MediaSDKSupportLibrary INSTANCE = new MediaSDKSupportLibrary();

    public Context mContext;

    private MediaSDKSupportLibrary() {
    }

    public static MediaSDKSupportLibrary get() {
        return INSTANCE;
    }

    public static void initWith(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            INSTANCE.mContext = app != null ? app : context;
            // The cache and file helpers read the same context as MediaSdkUtils.appContext.
            if (MediaSdkUtils.appContext == null) {
                MediaSdkUtils.appContext = INSTANCE.mContext;
            }
        }
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
