/*
 * Dismisses the camera dialog when run, reaching it through the callback's fragment; nothing
 * happens if that fragment has no dialog helper.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class PreviewReadyTask implements Runnable {
    public final CameraCallbackImpl owner;

    public PreviewReadyTask(CameraCallbackImpl cameraCallbackImpl) {
        this.owner = cameraCallbackImpl;
    }

    public final void run() {
        CameraDialogHelper cameraDialogHelper = this.owner.fragment.dialogHelper;
        if (cameraDialogHelper != null) {
            cameraDialogHelper.dialog.dismiss();
        }
    }
}
