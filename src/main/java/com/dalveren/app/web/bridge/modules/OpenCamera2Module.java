/*
 * Opens the camera helper for the openICCamera2 call and sends each captured image to a background
 * rotation step. The photo frame and minimum image size are taken from the request. init must run
 * before the first call, because onBridgeCalled uses imageCapture without a null check. Captured
 * images go through RotationTask to RotationModule.rotateImage, which replies on the UI thread.
 */
package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.data.viewmodel.camera.PhotoFrameInfo;
import com.dalveren.app.ui.image.icimage.IcCameraHelper;
import com.dalveren.app.web.bridge.BridgeModule;
import com.dalveren.app.web.protocol.OpenICCameraMessage;

import org.androidannotations.api.BackgroundExecutor;

@SuppressWarnings("deprecation")
public class OpenCamera2Module extends BridgeModule implements IcCameraHelper.Callback {

    public IcCameraHelper imageCapture;

    public OpenCamera2Module(Context context) {
        super(context);
    }

    @Override
    public void init() {
        imageCapture = new IcCameraHelper(this, 5262, 5256);
    }

    @Override
    public String getModuleName() {
        return "openICCamera2";
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Guards against results that arrive before init.
        if (imageCapture != null) {
            imageCapture.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onImageCaptured(String path, int rotation) {
        // The cast holds only when this module is a RotationModule; otherwise it throws
        // ClassCastException.
        RotationTask rt = new RotationTask((RotationModule) this, "", 0L, "", path, rotation);
        BackgroundExecutor.execute(rt);
    }

    @Override
    public void onBridgeCalled(Object request) {
        if (this.activity != null) {
            OpenICCameraMessage message = (OpenICCameraMessage) request;
            imageCapture.photoFrameInfo = PhotoFrameInfo.Util.INSTANCE.from(message);
            imageCapture.preferMinImageSize = message.getPreferMinImageSize();
            imageCapture.open(activity);
        }
    }
}
