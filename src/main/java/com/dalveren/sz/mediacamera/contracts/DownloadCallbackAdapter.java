package com.dalveren.sz.mediacamera.contracts;

/**
 * Callback of an effect or model download: success, or failure with a code. Subclasses override
 * the outcome they act on; the other is ignored.
 */
public abstract class DownloadCallbackAdapter {
    public void onSucc() {
    }

    public void onFailed(int code) {
    }
}
