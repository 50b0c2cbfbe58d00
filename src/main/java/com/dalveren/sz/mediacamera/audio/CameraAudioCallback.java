package com.dalveren.sz.mediacamera.audio;

/** Told about each captured audio frame (e.g. to show levels). */
public interface CameraAudioCallback {
    default void onAudioFrame(byte[] data, int length) {
    }
}
