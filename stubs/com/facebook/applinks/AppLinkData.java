package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/**
 * Stands for the Facebook SDK's deferred app links (facebook-applinks; the registry serves no
 * build of it): the link an ad install carried, fetched once after install. With no link service
 * here, a fetch finds no deferred link and reports null.
 */
public class AppLinkData {
    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    /** Receives the deferred link, or null when there is none. */
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        if (handler != null) {
            handler.onDeferredAppLinkDataFetched(null);
        }
    }
}
