package com.dalveren.sz.mediacamera.cameras;

import android.content.Context;
import android.os.Handler;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediacamera.video.VideoFrameDispatcher;

/**
 * What every capturer is given before capture starts: the context, where frames go, the texture
 * the camera draws into and the thread that drives the camera.
 */
public abstract class BaseCameraCapturer implements CameraCapturer, BaseCamera {
    public Context context;
    public VideoFrameDispatcher frameDispatcher;
    public SurfaceTextureHelper surfaceTextureHelper;
    public Handler cameraHandler;

    public void initialize(Context context, VideoFrameDispatcher dispatcher, SurfaceTextureHelper helper) {
        this.context = context;
        this.frameDispatcher = dispatcher;
        this.surfaceTextureHelper = helper;
        this.cameraHandler = helper != null ? helper.handler : null;
    }
}
