/*
 * Forwards playback commands from the BGMVoiceCutView to the activity's bgmPlayer and reports play
 * state back to the activity. Each player call is skipped when bgmPlayer is null, but resume, play
 * and pause still call postPlayState, with true for resume and play and false for pause. The shown
 * state therefore changes even when there is no player. Seeks only move the player and post no
 * state.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class BgmVoiceCutCallback implements BGMVoiceCutView.AudioPlayController {
    /**
     * The activity owns the player, the cut view and the play state; this callback keeps no state
     * of its own.
     */
    private final SSZMusicChooseActivity musicChooseActivity;

    public BgmVoiceCutCallback(final SSZMusicChooseActivity musicChooseActivity) {
        this.musicChooseActivity = musicChooseActivity;
    }

    @Override
    public void onAudioResumed() {
        FeatureToggle2.log("TAG", "BGM missing onAudioResumed:");
        if (musicChooseActivity.bgmPlayer != null) {
            musicChooseActivity.bgmPlayer.resume();
        }
        SSZMusicChooseActivity.postPlayState(musicChooseActivity, true);
    }

    @Override
    public void onPlayAudio(String filePath) {
        FeatureToggle2.log("TAG", "BGM missing onPlayAudio:");
        if (musicChooseActivity.bgmPlayer != null) {
            // Playback starts from the beginning of the file, so the seek below moves it to the
            // trim selection start. For a selection starting at 12000 ms, the player jumps to
            // 12000.
            musicChooseActivity.bgmPlayer.play(filePath);
            MusicInfo musicInfo = musicChooseActivity.voiceCutView.getMusicInfo();
            if (musicInfo != null) {
                TrimAudioParams trimAudioParams = musicInfo.trimAudioParams;
                if (trimAudioParams != null) {
                    long startTimeMs = trimAudioParams.getSelectionStart();
                    musicChooseActivity.bgmPlayer.seekTo((int) startTimeMs);
                }
            }
        }
        SSZMusicChooseActivity.postPlayState(musicChooseActivity, true);
    }

    @Override
    public long getCurrentPosition() {
        if (musicChooseActivity.bgmPlayer != null) {
            return musicChooseActivity.bgmPlayer.getCurrentPosition();
        } else {
            // Without a player the position reads as 0 rather than failing.
            return 0;
        }
    }

    @Override
    public void onAudioPaused() {
        FeatureToggle2.log("TAG", "BGM missing onAudioPaused:");
        if (musicChooseActivity.bgmPlayer != null) {
            musicChooseActivity.bgmPlayer.pause();
        }
        SSZMusicChooseActivity.postPlayState(musicChooseActivity, false);
    }

    @Override
    public void onAudioSought(long seekTimeInMilliseconds, boolean soughtByUser) {
        FeatureToggle2.log("SSZMusicChooseActivity", "seekTo onAudioSought: seekTimeInMilliseconds " + seekTimeInMilliseconds + " soughtByUser " + soughtByUser);
        if (musicChooseActivity.bgmPlayer != null) {
            musicChooseActivity.bgmPlayer.seekTo((int) seekTimeInMilliseconds);
        }
    }
}
