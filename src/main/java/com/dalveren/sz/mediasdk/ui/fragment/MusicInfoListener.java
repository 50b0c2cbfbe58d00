package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.ui.view.music.MusicInfoProviderImpl;

/**
 * Hands the music chosen on the camera page to the camera: its file becomes the recording's
 * background track; no music resets it.
 */
public class MusicInfoListener implements MusicInfoProviderImpl.MusicInfoProviderListener {
    public final SSZMediaTakeFragment fragment;

    public MusicInfoListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    public void onMusicSelected(MusicInfo musicInfo) {
        if (musicInfo == null) {
            fragment.resetMusicInfo();
            return;
        }
        fragment.selectedMusic = musicInfo;
        fragment.cameraController.setMusicPath(musicInfo.musicPath);
    }
}
