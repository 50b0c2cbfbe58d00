/*
 * Relays a dialog's integer result to whatever callback CameraDialogHelper holds when the result
 * arrives; when no callback is set, the result is dropped.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sdk.util.ResultCallback;

public class DialogResultForwarder extends ResultCallback<Integer> {
    public final CameraDialogHelper dialogHelper;

    public DialogResultForwarder(CameraDialogHelper cameraDialogHelper) {
        dialogHelper = cameraDialogHelper;
    }

    @Override
    public void onResult(Integer num) {
        ResultCallback<Integer> callback = dialogHelper.callback;
        if (callback != null) {
            callback.onResult(num);
        }
    }
}
