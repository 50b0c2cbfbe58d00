package com.dalveren.luban.api.lcp;

import static com.dalveren.luban.api.lcp.LcpModuleApi.Companion.INSTANCE;

import android.widget.ImageView;

public interface LcpModuleApi {

    /**
     * Constants
     */

    int YES = 1;
    /**
     * Tri-state int constants: 1 and 0 for yes and no, -1 for unknown.
     */
    int NO = 0;
    int UNKNOWN = -1;

    // In expressions the simple name Companion means this field, so the
    // instance is reached through the static import.
    Companion Companion = INSTANCE;

    /**
     * Methods
     */
    void onDownloadStarted(Object imageRequest, ImageView imageView);

    void onDownloadFailed(Object imageRequest, ImageView imageView);

    void onDownloadSuccess(Object imageRequest, ImageView imageView);

    void dispatchTouchEvent();

    int isInPageLoading();

    /**
     * Empty holder whose single INSTANCE is exposed as the interface field Companion.
     */
    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
