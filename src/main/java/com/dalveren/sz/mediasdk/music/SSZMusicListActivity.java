package com.dalveren.sz.mediasdk.music;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.bgm.BGMCutAnimatorListener;
import com.dalveren.sz.mediasdk.bgm.BgmAudioPlayer;
import com.dalveren.sz.mediasdk.bgm.SSZMusicCutViewWrapper;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * The media SDK's music list screen: the job's music library a page at a time
 * (SSZMusicListFragment) under the cut view. A row plays its track here; its trim button slides the
 * cut view up on the track, and a confirmed cut of a ready track (state 6) is the screen's result
 * ("musicInfo").
 */
public class SSZMusicListActivity extends BaseActivity {

    /** The cut view's link to this screen; it holds the screen weakly. */
    public static class MusicCutCallback implements SSZMusicCutViewWrapper.MusicCutCallback {
        public final WeakReference<SSZMusicListActivity> activityRef;

        public MusicCutCallback(SSZMusicListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public boolean isActivityValid() {
            SSZMusicListActivity activity = activityRef.get();
            return activity != null && !activity.isFinishing();
        }

        /** The length the cut is limited to: the video's, -1 when none was given. */
        public long getVideoDuration() {
            return isActivityValid() ? activityRef.get().videoDuration : -1L;
        }
    }

    /** The cut view's trim and playback listeners act through this callback. */
    public static class MusicListCallback extends MusicCutCallback {
        public MusicListCallback(SSZMusicListActivity activity) {
            super(activity);
        }

        public boolean isAlive() {
            return isActivityValid();
        }
    }

    public SSZMediaGlobalConfig globalConfig;
    public long videoDuration = -1L;
    public MusicInfo musicEntity;
    public BgmAudioPlayer audioPlayer;
    public SSZMusicCutViewWrapper musicCutView;
    public SSZMusicListFragment listFragment;
    public boolean isPlaying;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_music_list);
        globalConfig = getIntent().getParcelableExtra("globalConfig");
        videoDuration = getIntent().getLongExtra("videoDuration", -1L);
        audioPlayer = new BgmAudioPlayer(this);
        audioPlayer.playerListener = new MusicEventListener(this);
        musicCutView = findViewById(R.id.music_cut_view);
        musicCutView.setMusicCutViewCallback(new MusicListCallback(this));
        listFragment = (SSZMusicListFragment) getSupportFragmentManager().findFragmentById(R.id.music_list_container);
        if (listFragment == null) {
            listFragment = new SSZMusicListFragment();
            Bundle args = new Bundle();
            args.putParcelable("globalConfig", globalConfig);
            listFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.music_list_container, listFragment).commitNow();
        }
        afterCreated();
    }

    @Override
    public String getJobId() {
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    /** A row's play button: plays its track from the start, or pauses it. */
    public void playMusic(MusicInfo music, boolean play) {
        if (play) {
            musicEntity = music;
            audioPlayer.play(music.musicPath);
        } else {
            audioPlayer.pause();
        }
        setPlaybackState(play);
    }

    /** A row's trim button: the cut view slides up on the track. */
    public void showMusicCut(MusicInfo music) {
        musicEntity = music;
        if (musicCutView.slideAnimator == null) {
            musicCutView.slideAnimator = ObjectAnimator.ofFloat(musicCutView.voiceCutView, "translationY",
                    FeatureToggle2.dpToPx(this, 148), 0.0f);
            musicCutView.slideAnimator.setDuration(300);
        }
        musicCutView.slideAnimator.removeAllListeners();
        musicCutView.slideAnimator.addListener(new BGMCutAnimatorListener(musicCutView, music));
        musicCutView.slideAnimator.start();
    }

    /** Where the list's player is in the track on the cut view, -1 when it isn't playing it. */
    public long getMusicPlayPosition() {
        return isPlaying && audioPlayer != null ? audioPlayer.getCurrentPosition() : -1L;
    }

    public void setPlaybackState(boolean playing) {
        isPlaying = playing;
        if (musicEntity != null) {
            musicEntity.isPlaying = playing;
        }
    }

    /** The cut was given up: the cut view goes and the track stops. */
    public void onMusicTrimmed() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        setPlaybackState(false);
        musicCutView.voiceCutView.setVisibility(View.GONE);
        musicCutView.coverView.setVisibility(View.GONE);
    }

    /** The cut of a ready track was confirmed: it is the screen's result. */
    public void onMusicStateChanged(MusicInfo music) {
        setResult(RESULT_OK, new Intent().putExtra("musicInfo", (Serializable) music));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (musicCutView.voiceCutView.getVisibility() == View.VISIBLE) {
            onMusicTrimmed();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        musicCutView.voiceCutView.release();
        super.onDestroy();
    }
}
