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
        }
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
