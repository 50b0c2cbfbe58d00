package com.dalveren.sz.mediasdk.draftbox.ui;

import com.dalveren.sdk.util.ResultCallback;

/** The answer to "leave without saving?": confirm (1) stops the editor and leaves; else stays. */
public class ExitConfirmListener extends ResultCallback<Integer> {
    public final SSZMediaDraftBoxActivity activity;

    public ExitConfirmListener(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Integer result) {
        if (result == null || result != 1) {
            return;
        }
        activity.exiting = true;
        if (activity.editView != null) {
            activity.editView.onBack();
        }
        activity.finish();
    }
}
