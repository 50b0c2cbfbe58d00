/*
 * Starts voice-over recording on the host once the permission request reports a grant.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequester;

public class VoiceOverPermissionGrantedCallback implements PermissionRequester.GrantedListener {
    public final EditMenuHost host;

    public VoiceOverPermissionGrantedCallback(EditMenuHost host) {
        this.host = host;
    }

    @Override
    public void onGranted() {
        // Delegates straight to the host; the callback itself keeps no state.
        host.startVoiceOver();
    }
}
