/*
 * Toggles playback of the selected track from the play button. When tryPlayMusic refuses the
 * track, only a play click is reported. Otherwise the button's tag decides what happens: a playing
 * track is paused. A stopped track is resumed if it has played before, or else started from its
 * trim position; if its file is missing, a toast is shown and the click ends early. After a
 * toggle, isPlaying is flipped, the activity redraws its play state and a MusicPlayChangeEvent is
 * posted.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.event.MusicPlayChangeEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class PlayPauseClickListener implements View.OnClickListener {
    private final SSZMusicChooseActivity musicChooseActivity;

    public PlayPauseClickListener(SSZMusicChooseActivity activity) {
        musicChooseActivity = activity;
    }

    @Override
    public void onClick(View view) {
        SSZMusicChooseActivity activity = musicChooseActivity;
        // A false result ends the click here with only the report; the tag, isPlaying and the
        // event are left untouched.
        if (!musicChooseActivity.tryPlayMusic(musicChooseActivity.selectedMusic)) {
            activity.tracker.reportMusicPlayClick(
                activity.globalConfig.getJobId(),
                activity.selectedMusic.musicId,
                activity.selectedMusic.title,
                activity.selectedMusic.duration,
                activity.getCurrentTabType(),
                FeatureToggle2.getFileMd5(musicChooseActivity.selectedMusic.musicPath),
                musicChooseActivity.pageIndex
            );

            return;
        }

        // The tag holds the current playing flag, and the whole toggle is derived from it rather
        // than from the player.
        boolean isPlaying = (boolean) musicChooseActivity.playButton.getTag();

        // if current music is playing, pause, otherwise play
        if (isPlaying) {
            // Pausing needs no file check, and the flag below still flips when no player exists.
            if (musicChooseActivity.bgmPlayer != null) {
                musicChooseActivity.bgmPlayer.pause();
                FeatureToggle2.logInfo("media_sdk", "music pause by click");
            }
        } else {
            if (SSZMusicChooseActivity.isMusicFileExist(activity)) {
                if (musicChooseActivity.bgmPlayer != null) {
                    // hasPlay picks resume over a fresh play, so a track paused earlier keeps its
                    // position.
                    if (activity.selectedMusic.hasPlay) {
                        activity.bgmPlayer.resume();
                        FeatureToggle2.logInfo("media_sdk", "music resume by click");
                    } else {
                        activity.bgmPlayer.play(activity.selectedMusic.musicPath);
                        FeatureToggle2.logInfo("media_sdk", "music start play by click");
                        if (activity.selectedMusic.trimAudioParams != null) {
                            long durationInMilliseconds = activity.selectedMusic.getDurationMs();
                            long trimDuration = activity.selectedMusic.trimAudioParams.getTrimDuration();
                            // A trim length of zero or less falls back to the full track length,
                            // which also keeps the modulo below from dividing by zero.
                            if (trimDuration <= 0) {
                                trimDuration = durationInMilliseconds;
                            }
                            // The offset wraps within the trim window. With a trim of 30000 ms, a
                            // trimmer offset of 35000 gives 5000, and a selection start of 10000
                            // then seeks to 15000.
                            long trimStartTime = activity.selectedMusic.trimAudioParams.getSelectionStartByTrimmerOffsetTime() % trimDuration;

                            activity.bgmPlayer.seekTo((int) activity.selectedMusic.trimAudioParams.getSelectionStart() + (int) trimStartTime);
                        }
                    }

                }
            } else {
                ToastUtils.show(activity, R.string.media_sdk_music_doc_invalid);

                return;
            }

            activity.tracker.reportMusicPlayClick(
                activity.globalConfig.getJobId(),
                activity.selectedMusic.musicId,
                activity.selectedMusic.title,
                activity.selectedMusic.duration,
                activity.getCurrentTabType(),
                FeatureToggle2.getFileMd5(musicChooseActivity.selectedMusic.musicPath),
                musicChooseActivity.pageIndex
            );
        }

        activity.selectedMusic.isPlaying = !isPlaying;
        activity.updatePlayState(activity.selectedMusic);

        EventBus.getDefault().post(new MusicPlayChangeEvent(
                musicChooseActivity.selectedMusic, "SSZMusicChooseActivity", false, SSZMusicChooseActivity.class.getSimpleName()
        ));
    }
}
