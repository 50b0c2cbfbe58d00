/*
 * Handles the answer from the music access dialog: status 1 starts the permission request with
 * code 10001 and reports a grant, while 0 and 2 show the empty list and report a denial.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.mediasdk.mediautils.permission.helper.PermissionHelper;

public class LocalMusicPermissionCallback extends ResultCallback {
    public final SSZLocalMusicFragment fragment;

    public LocalMusicPermissionCallback(SSZLocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // The result must be an Integer; any other status value falls through the switch and
        // nothing happens.
        int status = (Integer) result;
        switch (status) {
            case 1:
                PermissionHelper.requestPermission(fragment.getActivity(), 10001);
                fragment.trackRecorder.reportPermissionGrant(fragment.jobId, fragment.pageType);
                break;
            case 0:
            case 2:
                fragment.showEmpty();
                fragment.trackRecorder.reportPermissionDeny(fragment.jobId, fragment.pageType);
                break;
        }
    }
}
