package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.inter.SSZMediaInterBase;

/**
 * Keeps its controller. CameraController sets it as the session action listener.
 */
public class CameraActionHandler extends SSZMediaInterBase {

    public final CameraController controller;

    public CameraActionHandler(CameraController controller) {
        this.controller = controller;
    }
}
