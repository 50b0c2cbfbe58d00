/*
 * Java side of a native RTMP and FLV muxing library, which is loaded when the class is first used.
 * Every streaming, file and connection operation is a native method. The four on* methods pass
 * connection and transfer events to the listener given at construction, and do nothing when that
 * listener is null.
 */
package com.dalveren.sz.yasea.szlibrtmp;

public class SZRtmpFlvMuxer {
    static {
        // Runs once, at class initialization, so the library is bound before any native method can
        // run. If the library is missing, class initialization fails and no instance can be made.
        System.loadLibrary("sszrtmp");
    }

    private final IRtmpListener rtmpListener;

    public SZRtmpFlvMuxer(IRtmpListener rtmpListener) {
        this.rtmpListener = rtmpListener;
    }

    public native void write_flv_header(boolean hasAudio, boolean hasVideo);

    public native int open(String path, int width, int height);

    public native int close();

    public native int stop();

    public native int writeVideo(byte[] data, int offset, int length, long timestamp);
    public native int writeVideoWithSei(byte[] videoData, int videoOffset, int videoSize, long videoTimestamp, byte[] seiData, int offset, int size);
    public native int writeSei(byte[] seiData, int offset, int size, long timestamp);
    public native int writeAudio(byte[] data, int offset, int length, long timestamp);

    public native int connect(String url);

    public native void initAudioFormat(int samplingRate, int isMono);

    public native boolean isConnected();

    public native int openStream(int width, int height);

    public native int read(byte[] buffer, int offset, int length);

    public native void file_open(String path);
    public native void file_close();

    public native String getServerIp();

    /**
     * The null check lets a muxer be built without a listener; events are then dropped.
     */
    public void onBytesTransferred(int bytesWritten) {
        if(rtmpListener != null) rtmpListener.onBytesTransferred(bytesWritten);
    }

    public void onConnected() {
        if(rtmpListener != null) rtmpListener.onConnected();
    }

    public void onHandShaked() {
        if(rtmpListener != null) rtmpListener.onHandShaked();
    }

    public void onStreamOpened() {
        if(rtmpListener != null) rtmpListener.onStreamOpened();
    }
}
