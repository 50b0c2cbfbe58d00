package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

/** The permission tips' action: asks again for the permissions the current camera tab needs. */
public class RecordClickListener implements View.OnClickListener {
    public final SSZMediaTakeFragment fragment;

    public RecordClickListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.permissionTipsHelper != null) {
            fragment.permissionTipsHelper.showPermissionTips(fragment.getParentTabKey(), true);
        }
    }
}
