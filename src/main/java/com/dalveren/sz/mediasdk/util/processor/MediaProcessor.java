/*
 * Base for processors that prepare media before editing. Subclasses implement prepare and release,
 * and the host sets callback, which notifyProgress expects to be a MediaProcessListener.
 */
package com.dalveren.sz.mediasdk.util.processor;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.ui.activity.MediaProcessListener;
import com.dalveren.sz.mediasdk.ui.view.dialog.RingProgressDialog;

import java.io.File;

public abstract class MediaProcessor {

    public ProcessorCallback callback;

    public abstract void prepare();

    public boolean isPathValid(String path) {
        // A null or empty path is invalid without any file system check.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Does nothing without a callback or a dialog; 49 shows as 60 and 99 shows as 99.
     */
    public void notifyProgress(int progress) {
        if (callback != null) {
            RingProgressDialog progressDialog = ((MediaProcessListener) callback).activity.loadingDialog;
            if (progressDialog != null) {
                // the dialog never shows less than 60
                if (progress >= 60) {
                    progressDialog.setProgress(progress);
                } else {
                    progressDialog.setProgress(60);
                }

            }
        }

    }

    public abstract void release();

    public interface ProcessorCallback {
        void hideLoadingView();

        void dismissDialogDelayed();

        void updateProgress(int progress);
    }
}
