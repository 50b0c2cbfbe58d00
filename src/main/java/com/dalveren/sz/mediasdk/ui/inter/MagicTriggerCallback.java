package com.dalveren.sz.mediasdk.ui.inter;

import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;

/** What the camera page tells its screen: a clip was recorded, and a tip to show or hide. */
public interface MagicTriggerCallback {
    void onRecordVideo(String videoFilePath, boolean shouldDelete, SSZCameraFuncInfoEntity tabInfo);

    void showToast(boolean isShow, String value);
}
