/*
 * Runs one detection pass over the frame parameters reached through detectParam and hands the
 * result, with a newly built faceInfo, to every registered listener. A single volatile flag drives
 * all three CancellableTask methods: cancel() sets it false, after which isRunning() is false and
 * isFinished() is true.
 */
package com.dalveren.sz.mediasdk.function.detect.task;

import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamsResource;
import com.dalveren.sz.mediasdk.function.detect.bean.SSZMediaResource;
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectFrameParam;
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectResult;

import java.nio.ByteBuffer;

public class DetectTask extends BaseDetectTask<DetectParamsResource> {
    /**
     * volatile, so a cancel() from another thread is seen by any later read in isRunning() or
     * isFinished().
     */
    public volatile boolean running = true;
    public DetectParamsResource detectParam;

    public DetectTask(ByteBuffer byteBuffer) {
        super(DetectParamsResource.getInstance(), byteBuffer);
    }

    @Override
    public boolean isFinished() {
        return !this.running;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void cancel() {
        this.running = false;
    }

    @Override
    public void execute() {
        // Returns without detecting or notifying when detectParam is null or yields no frame
        // params.
        DetectParamsResource detectParamsResource = this.detectParam;
        if (detectParamsResource != null) {
            SSZDetectFrameParam sSZDetectFrameParam = detectParamsResource.getDetectParams();
            if (sSZDetectFrameParam != null) {
                SSZDetectResult detect = runDetection(sSZDetectFrameParam);
                // Replaces whatever faceInfo runDetection put in the result before any listener
                // sees it.
                detect.faceInfo = new SSZMediaResource(3, "", 0, 0, true);
                for (BaseDetectTask.Listener listener : this.getListeners()) {
                    listener.onFrameDetected(this, sSZDetectFrameParam, detect);
                }
            }
        }
    }
}
