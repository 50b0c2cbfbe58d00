package com.dalveren.sz.mediasdk.camera;

import android.os.Bundle;

import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import com.dalveren.sz.mediacamera.apis.internal.EncoderEventDispatcher;
import com.dalveren.sz.mediasdk.inter.SSZMediaInterBase;
import com.dalveren.sz.mediasdk.ui.fragment.TakeCameraStateListener;

/**
 * Keeps its controller. CameraController sets it as the session action listener: the recording's
 * progress (in microseconds) and its end (in milliseconds) go to the take page as
 * RecordProgressTask and RecordFinishTask, posted on the main thread.
 */
public class CameraActionHandler extends SSZMediaInterBase implements CameraEventDispatcher.Listener {

    public final CameraController controller;

    public CameraActionHandler(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onCameraEvent(int eventCode, Bundle bundle) {
        if (!(controller.listener instanceof TakeCameraStateListener)) {
            return;
        }
        if (eventCode == EncoderEventDispatcher.EVENT_RECORD_PROGRESS) {
            controller.mainHandler.post(new RecordProgressTask(this, bundle.getLong(EncoderEventDispatcher.KEY_DURATION)));
        } else if (eventCode == EncoderEventDispatcher.EVENT_RECORD_STOPPED) {
            long durationMs = bundle.getLong(EncoderEventDispatcher.KEY_DURATION);
            String jobId = ((TakeCameraStateListener) controller.listener).fragment.globalConfig.getJobId();
            controller.mainHandler.post(new RecordFinishTask(this, jobId, durationMs, durationMs, durationMs * 1000L));
        }
    }
}
