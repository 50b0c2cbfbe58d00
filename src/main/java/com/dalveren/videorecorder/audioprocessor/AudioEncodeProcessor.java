package com.dalveren.videorecorder.audioprocessor;

/** One audio encode pass: prepare, process everything, release. */
public interface AudioEncodeProcessor {
    void prepare();

    void process();

    void release();
}
