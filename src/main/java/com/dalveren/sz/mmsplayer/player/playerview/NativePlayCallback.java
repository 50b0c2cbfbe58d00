package com.dalveren.sz.mmsplayer.player.playerview;

import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

/** Playback events of one player as the React view reports them. */
public interface NativePlayCallback {
    void onBufferEnd();

    void onBuffering();

    void onEnd();

    void onError(int errCode, String errMsg);

    void onFirstFrameReady();

    void onPause();

    void onPlaying();

    void onProgress(int duration, int position);

    void onVideoUrlChanged(UrlResult urlResult);
}
