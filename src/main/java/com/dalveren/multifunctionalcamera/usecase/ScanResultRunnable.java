/*
 * Carries one scan result to the main thread and hands both lists to the processor's listener
 * there.
 */
package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.multifunctionalcamera.function.ScanFunction;

import java.util.List;

public class ScanResultRunnable implements Runnable {
    public final ScanUseCase.ScanFrameProcessor processor;
    public final List qrValues;
    public final List otherValues;

    public ScanResultRunnable(ScanUseCase.ScanFrameProcessor processor, List qrValues, List otherValues) {
        this.processor = processor;
        this.qrValues = qrValues;
        this.otherValues = otherValues;
    }

    @Override
    public void run() {
        if (processor.useCase.cameraView != null) {
            // This is the listener captured when the processor was created; nothing is delivered
            // if the view has gone or that listener is null.
            ScanFunction.ScanListener listener = processor.listener;
            if (listener != null) {
                listener.onScanResult(qrValues, otherValues);
            }
        }
    }
}
