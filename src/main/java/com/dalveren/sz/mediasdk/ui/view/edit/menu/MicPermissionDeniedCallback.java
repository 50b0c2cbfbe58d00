/*
 * Shows a long-style microphone-access toast in the host's context when the permission request is
 * denied. The boolean passed to the callback is ignored, so every denial gets the same message.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequester;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public class MicPermissionDeniedCallback implements PermissionRequester.DeniedListener {
    public final EditMenuHost host;

    public MicPermissionDeniedCallback(EditMenuHost host) {
        this.host = host;
    }

    @Override
    public void onDenied(boolean b) {
        // The two trailing arguments are passed through to ToastUtils unchanged; the message text
        // comes from a string resource.
        ToastUtils.showToastMessage(host.context, AppTools.getString(R.string.media_sdk_toast_voiceover_microphoneaccess), 1, true);
    }
}
