package com.ixtefen.reactpush.data;

/**
 * What the bundle updater recorded about the installed bundles: whether their image pack is still
 * to be downloaded, and how the last extraction of the bundles on the device went (the sync asks
 * the server only after one succeeded). The image download task sets the field; readers ask
 * isNeedImageZipDownload().
 */
public class BundleState {
    public static final int SYNC_LOCAL_NONE = 0;
    public static final int SYNC_LOCAL_STARTED = 1;
    public static final int SYNC_LOCAL_SUCCESS = 2;
    public static final int SYNC_LOCAL_ERROR = 3;

    public boolean needImageZipDownload;
    public int syncLocal = SYNC_LOCAL_NONE;

    public boolean isNeedImageZipDownload() {
        return needImageZipDownload;
    }

    public void setSyncLocalStarted() {
        syncLocal = SYNC_LOCAL_STARTED;
    }

    public void setSyncLocalSuccess() {
        syncLocal = SYNC_LOCAL_SUCCESS;
    }

    public void setSyncLocalError() {
        syncLocal = SYNC_LOCAL_ERROR;
    }

    public boolean isSyncLocalSucccess() {
        return syncLocal == SYNC_LOCAL_SUCCESS;
    }
}
