/*
 * Runnable that dismisses SSZMediaActivity's loading dialog when run, and does nothing if the
 * dialog is null.
 */
package com.dalveren.sz.mediasdk.ui.activity;

public class DismissDialogRunnable implements Runnable {

    public final SSZMediaActivity activity;

    public DismissDialogRunnable(SSZMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
