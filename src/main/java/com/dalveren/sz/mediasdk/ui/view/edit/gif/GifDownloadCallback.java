package com.dalveren.sz.mediasdk.ui.view.edit.gif;

/** The outcome of a GIF download: success with the downloaded File, or failure with null. */
public interface GifDownloadCallback {
    void onLoaded(boolean isSuccess, Object result);
}
