package com.dalveren.sz.mediasdk.ui.view.edit;

import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.bgm.audioplayer.AudioPlayParams;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressManager;

/**
 * An edit page for a still picture: it shows the image (loadImage) under the edit layer. A
 * picture has no playback, so the playback calls leave it as it is.
 */
public abstract class BaseEditPageFragment extends EditFragment {

    /** Loads the page's picture into its image view. */
    public abstract void loadImage();

    /** Sizes the page for the picture. */
    public void initLayout(FrameLayout view) {
        super.setVideoContainerLayout(view);
    }

    @Override
    public final void setVideoContainerLayout(FrameLayout rootView) {
        initLayout(rootView);
    }

    @Override
    public void initPlayer() {
        loadImage();
    }

    @Override
    public void applyBottomBarEntity() {
        loadImage();
    }

    @Override
    public void setStickerCompressManager(StickerCompressManager stickerCompressManager) {
        if (editLayer != null) {
            editLayer.setStickerCompressManager(stickerCompressManager);
        }
    }

    @Override
    public void setVideoResumed(boolean resumed) {
    }

    @Override
    public void play() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resetPlayback() {
    }

    @Override
    public long getPlaybackPosition() {
        return 0;
    }

    @Override
    public void seekVideo(int startTime) {
    }

    @Override
    public boolean isVideoPlaying() {
        return false;
    }

    @Override
    public void setBgmAudio(AudioPlayParams params) {
    }

    @Override
    public void setVideoVolume(float volume) {
    }

    @Override
    public void setBgmVolume(float volume) {
    }
}
