package com.dalveren.sz.mediasdk.bgm.trim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * The music cut panel: picks which part of a track plays under the video. The selection lasts the
 * duration limit (the whole track without one), the strip moves its start, and confirm or cancel
 * close the panel through the trim listener. Playback goes through the audio play controller.
 */
public class BGMVoiceCutView extends LinearLayout {

    /** What the panel's owner hears of the user's choice. */
    public interface TrimListener {
        /** The cut was cancelled; audioParams is the cut that is given up. */
        void onTrimCancel(MusicInfo musicInfo, TrimAudioParams audioParams);

        /** The track isn't on the device: the owner fetches it again. */
        void onReDownload(MusicInfo musicInfo);

        /** The cut was confirmed; musicInfo carries it in trimAudioParams. */
        void onTrimConfirm(MusicInfo musicInfo);
    }

    /** How the panel plays the track. */
    public interface AudioPlayController {
        void onAudioResumed();

        void onPlayAudio(String filePath);

        long getCurrentPosition();

        void onAudioPaused();

        void onAudioSought(long seekTimeInMilliseconds, boolean soughtByUser);
    }

    public AudioCutView audioCutView;
    public TextView timeView;
    public TrimListener trimListener;
    public AudioPlayController playController;
    public MusicInfo musicInfo;
    public TrimAudioParams originalParams;
    public boolean online;
    public boolean trimmed;
    public int minDurationSec;

    public BGMVoiceCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.media_sdk_view_bgm_voice_cut, this, true);
        audioCutView = findViewById(R.id.audio_cut_view);
        audioCutView.owner = this;
        timeView = findViewById(R.id.tv_cut_time);
        findViewById(R.id.iv_cut_confirm).setOnClickListener(v -> {
            if (trimListener != null && musicInfo != null) {
                trimListener.onTrimConfirm(musicInfo);
            }
        });
        findViewById(R.id.iv_cut_cancel).setOnClickListener(v -> {
            if (musicInfo == null) {
                return;
            }
            TrimAudioParams cancelled = currentParams();
            musicInfo.trimAudioParams = originalParams;
            if (trimListener != null) {
                trimListener.onTrimCancel(musicInfo, cancelled);
            }
        });
    }

    public void setTrimAction(TrimListener listener) {
        trimListener = listener;
    }

    public void setAudioPlayController(AudioPlayController controller) {
        playController = controller;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public boolean isTrimmed() {
        return trimmed;
    }

    /** Binds a track with no duration limit: the whole track is selected. */
    public void bindMusic(MusicInfo music, boolean online, int playedTime, boolean autoPlay, int minDurationSec) {
        bindMusicWithLimit(music, online, playedTime, autoPlay, -1, minDurationSec);
    }

    /**
     * Binds a track whose selection lasts maxDuration ms (-1: the whole track), starting at its
     * saved cut; playedTime is the position inside the selection; autoPlay starts the track.
     */
    public void bindMusicWithLimit(MusicInfo music, boolean online, int playedTime, boolean autoPlay, long maxDuration, int minDurationSec) {
        this.online = online;
        bind(music, music.getDurationMs(), playedTime, autoPlay, maxDuration, minDurationSec);
    }

    /** The music list's binding: a track of total ms whose selection lasts maxDuration ms. */
    public void bindMusic(MusicInfo music, long total, int playedTime, boolean autoPlay, long maxDuration) {
        bind(music, total, playedTime, autoPlay, maxDuration, 0);
    }

    /** As the music list's binding, with the play mark at position ms (where the list's player is). */
    public void bindMusicAtPosition(MusicInfo music, long total, int playedTime, boolean autoPlay, long position,
                                    long maxDuration) {
        bind(music, total, position, autoPlay, maxDuration, 0);
    }

    /**
     * The editor's binding: a track of musicDuration ms whose selection lasts the edited length
     * (the video's length when none is given), playedOffset into it.
     */
    public void setTrimRange(MusicInfo music, long musicDuration, long playedOffset, boolean autoPlay, long editDuration,
                             int minDurationSec, long videoDuration) {
        bind(music, musicDuration, playedOffset, autoPlay, editDuration > 0 ? editDuration : videoDuration, minDurationSec);
    }

    private void bind(MusicInfo music, long total, long playedTime, boolean autoPlay, long maxDuration, int minDurationSec) {
        musicInfo = music;
        this.minDurationSec = minDurationSec;
        originalParams = music.trimAudioParams;
        trimmed = false;
        long selection = maxDuration > 0 ? Math.min(maxDuration, total) : total;
        long start = originalParams != null ? originalParams.getSelectionStart() : 0;
        audioCutView.setup(total, start, selection, playedTime);
        showTime();
        if (autoPlay && playController != null) {
            playController.onPlayAudio(music.musicPath);
            audioCutView.updatePlayState(AudioCutView.PlayOption.PLAY);
        }
    }

    /** The strip was dragged to a new start: the cut changes and the track plays from there. */
    public void onSelectionMoved(long start) {
        if (musicInfo == null) {
            return;
        }
        if (!musicInfo.isMusicFileExists()) {
            if (trimListener != null) {
                trimListener.onReDownload(musicInfo);
            }
            return;
        }
        trimmed = true;
        musicInfo.trimAudioParams = currentParams();
        showTime();
        if (playController != null) {
            playController.onAudioSought(start, true);
            if (audioCutView.playState == AudioCutView.PlayOption.PAUSE) {
                playController.onAudioResumed();
                audioCutView.updatePlayState(AudioCutView.PlayOption.PLAY);
            }
        }
    }

    private TrimAudioParams currentParams() {
        TrimAudioParams.Builder builder = new TrimAudioParams.Builder();
        builder.musicPath = musicInfo.musicPath;
        builder.musicId = musicInfo.musicId;
        builder.enabled = true;
        builder.minDuration = minDurationSec;
        builder.selectionStart = audioCutView.selectionStartTime;
        builder.totalDuration = audioCutView.totalTime;
        builder.trimDuration = audioCutView.selectionDuration;
        return new TrimAudioParams(builder);
    }

    private void showTime() {
        long start = audioCutView.selectionStartTime / 1000;
        timeView.setText(String.format(java.util.Locale.US, "%02d:%02d", start / 60, start % 60));
    }

    /**
     * Plays music from startTime + playedTime under the video; restart starts the playback over.
     * The video and music volumes and the mute flag are the edited media's, which the controller
     * applies itself.
     */
    public void play(MusicInfo music, long startTime, long playedTime, boolean restart, float videoVolume, float musicVolume,
                     boolean mute) {
        musicInfo = music;
        if (playController != null) {
            playController.onAudioSought(startTime + playedTime, restart);
            audioCutView.updatePlayState(AudioCutView.PlayOption.PLAY);
        }
    }

    /** Stops the music and the strip. */
    public void stop() {
        audioCutView.updatePlayState(AudioCutView.PlayOption.PAUSE);
        if (playController != null) {
            playController.onAudioPaused();
        }
    }

    /** The panel slid away: the strip stops. */
    public void onHidden() {
        audioCutView.updatePlayState(AudioCutView.PlayOption.PAUSE);
    }

    /** The screen goes away: the strip stops ticking and lets go of its owner's callbacks. */
    public void release() {
        audioCutView.updatePlayState(AudioCutView.PlayOption.PAUSE);
        playController = null;
        trimListener = null;
    }
}
