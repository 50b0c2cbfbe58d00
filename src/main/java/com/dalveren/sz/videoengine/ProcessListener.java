package com.dalveren.sz.videoengine;

/** Told when a processing pass (an audio encode thread) has finished. */
public interface ProcessListener {
    void onFinish();
}
