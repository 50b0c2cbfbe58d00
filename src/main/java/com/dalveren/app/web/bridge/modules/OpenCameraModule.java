/*
 * Camera bridge for the openICCamera call. It follows the same flow as OpenCamera2Module but takes
 * OpenICCameraMessage1 and sends captured images to ImageEncoderModule for Base64 encoding. init
 * builds the helper and must run before onBridgeCalled. Results reach the helper through
 * onActivityResult.
 */
package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.data.viewmodel.camera.PhotoFrameInfo;
import com.dalveren.app.ui.image.icimage.IcCameraHelper;
import com.dalveren.app.web.OpenICCameraMessage1;
import com.dalveren.app.web.bridge.BridgeModule;

import org.androidannotations.api.BackgroundExecutor;

@SuppressWarnings({"unused", "deprecation"})
@Deprecated
public class OpenCameraModule extends BridgeModule implements IcCameraHelper.Callback {
    public IcCameraHelper imageCapture;

    public OpenCameraModule(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // The number pair differs from the one used by OpenCamera2Module's helper.
        imageCapture = new IcCameraHelper(this, 5263, 5257);
    }

    @Override
    public String getModuleName() {
        return "openICCamera";
    }

    @Override
    public void onBridgeCalled(Object request) {
        if (this.activity != null) {
            OpenICCameraMessage1 message = (OpenICCameraMessage1) request;
            imageCapture.photoFrameInfo = PhotoFrameInfo.Util.INSTANCE.from(message);
            imageCapture.preferMinImageSize = message.getPreferMinImageSize();
            imageCapture.open(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (imageCapture != null) {
            imageCapture.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onImageCaptured(String path, int callbackId) {
        // Works only when this is an ImageEncoderModule instance; any other subclass throws
        // ClassCastException here.
        ImageEncoderModule module = (ImageEncoderModule) this;
        // The helper's second value is passed on as the task's quality argument and ends up as
        // ResultRunnable's code.
        BackgroundExecutor.execute(new EncodeImageTask(module, "", 0L, "", path, callbackId));
    }
}
