package com.dalveren.multifunctionalcamera.state;

/**
 * A use case that captures once per start.
 */
public interface CaptureStateControl {
    void start();
}
