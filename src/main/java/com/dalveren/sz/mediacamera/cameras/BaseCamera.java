package com.dalveren.sz.mediacamera.cameras;

/** A camera told when a still capture is done (to turn a capture flash off). */
public interface BaseCamera {
    void onCaptureFinished();
}
