package com.dalveren.sz.mediasdk.ui.view.music;

/**
 * @desc 音乐提供器
 */
public interface MusicInfoProvider {
}
