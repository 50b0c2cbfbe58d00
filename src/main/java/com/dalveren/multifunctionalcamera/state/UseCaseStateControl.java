package com.dalveren.multifunctionalcamera.state;

/**
 * A use case that runs continuously on frames between start and pause.
 */
public interface UseCaseStateControl {
    void start();

    void pause();
}
