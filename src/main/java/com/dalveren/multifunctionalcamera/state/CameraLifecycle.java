package com.dalveren.multifunctionalcamera.state;

/**
 * A use case that records from start until pause.
 */
public interface CameraLifecycle {
    void start();

    void pause();
}
