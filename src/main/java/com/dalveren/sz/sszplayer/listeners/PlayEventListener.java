package com.dalveren.sz.sszplayer.listeners;

import android.os.Bundle;

/**
 * 播放事件监听器
 */
public interface PlayEventListener {

    /**
     * 网络状态.
     */
    void onNetStatus(Bundle status);

    /**
     * 播放事件.
     */
    void onPlayEvent(int event, Bundle param);
}
