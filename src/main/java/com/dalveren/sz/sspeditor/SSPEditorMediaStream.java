/*
 * Plain holder for stream facts: video size, rotation, frame rate, duration and frame count, plus
 * audio sample rate, format, channels and durations; SSPEditorClip.getMediaStream returns one, and
 * the constructor zeroes every field.
 */
package com.dalveren.sz.sspeditor;

public class SSPEditorMediaStream {
    public int width;
    public int height;
    public int rotate;
    public double fps;
    public double videoDuration;
    public long nbFrames;
    public int sampleRate;
    public int sampleFormat;
    public int channels;
    public double audioDuration;
    public double effectDuration;

    public SSPEditorMediaStream() {
        width = 0;
        height = 0;
        rotate = 0;
        fps = 0.000000;
        videoDuration = 0.000000;
        nbFrames = 0;
        sampleRate = 0;
        sampleFormat = 0;
        channels = 0;
        audioDuration = 0.000000;
        effectDuration = 0.000000;
    }
}
