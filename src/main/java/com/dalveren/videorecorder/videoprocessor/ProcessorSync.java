package com.dalveren.videorecorder.videoprocessor;

/** Lets a producer thread wait until the writer it feeds is ready for samples. */
public interface ProcessorSync {
    void waitForStart();
}
