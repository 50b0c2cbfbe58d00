package com.dalveren.sz.yasea.szlibrtmp;

/**
 * Progress of one RTMP session, called back from the native muxer.
 */
public interface IRtmpListener {
    void onBytesTransferred(int bytesWritten);

    void onConnected();

    void onHandShaked();

    void onStreamOpened();
}
