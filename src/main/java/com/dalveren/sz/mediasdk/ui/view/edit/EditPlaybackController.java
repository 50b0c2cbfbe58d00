package com.dalveren.sz.mediasdk.ui.view.edit;

import com.dalveren.sz.mediasdk.bgm.audioplayer.AudioPlayParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

/**
 * Playback of one edit page as the edit layer and its music / volume panels drive it: the video
 * with its background music. A picture page plays nothing.
 */
public interface EditPlaybackController {
    void play();

    void pause();

    /** Back to the start of the (trimmed) media and playing. */
    void resetPlayback();

    long getPlaybackPosition();

    void seekVideo(int startTime);

    boolean isVideoPlaying();

    /** The background music to play along (null for none). */
    void setBgmAudio(AudioPlayParams params);

    void setVideoVolume(float volume);

    void setBgmVolume(float volume);

    /** Takes the edited media (trim, effects, music) and shows it. */
    void applyEffectEntity(MediaEditBottomBarEntity bottomBarEntity);

    /** Plays the media again from its start. */
    default void restart() {
        resetPlayback();
        play();
    }
}
