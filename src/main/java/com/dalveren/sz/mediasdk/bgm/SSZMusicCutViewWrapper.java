/*
 * Hosts the music trim view and a cover view, and passes the trim view's playback and trim events
 * on to the music list activity. Two static listeners hold the wrapper only through weak
 * references. For each event they check that the wrapper is still reachable and has a callback,
 * cast that callback to SSZMusicListActivity.MusicListCallback, check that it is alive, and then
 * drive the activity's audio player or state methods. Until setMusicCutViewCallback supplies a
 * callback, every event is dropped and getCurrentPosition returns 0.
 */
package com.dalveren.sz.mediasdk.bgm;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicSetEvent;
import com.dalveren.sz.mediasdk.music.SSZMusicListActivity;

import java.lang.ref.WeakReference;

public class SSZMusicCutViewWrapper extends FrameLayout {

    /**
     * Receives trim cancel, trim confirm and re-download events from the voice cut view.
     */
    public static class VoiceCutListener implements BGMVoiceCutView.TrimListener {
        /**
         * Held weakly; once the wrapper has been collected, every event is ignored.
         */
        public final WeakReference<SSZMusicCutViewWrapper> wrapperRef;

        public VoiceCutListener(SSZMusicCutViewWrapper wrapper) {
            this.wrapperRef = new WeakReference<>(wrapper);
        }

        /**
         * True only while the wrapper is still reachable and has a callback set.
         */
        public final boolean isReady() {
            return this.wrapperRef.get() != null && this.wrapperRef.get().callback != null;
        }

        @Override
        public void onTrimCancel(MusicInfo music, TrimAudioParams tap) {
            if (this.isReady()) {
                // The callback must be a MusicListCallback; any other type makes this cast throw
                // ClassCastException.
                SSZMusicListActivity.MusicListCallback callback = (SSZMusicListActivity.MusicListCallback) this.wrapperRef.get().callback;
                // The event reaches the activity only while the callback reports that it is alive.
                if (callback.isAlive()) {
                    SSZMusicListActivity activity = callback.activityRef.get();
                    activity.onMusicTrimmed();
                }
            }
        }

        @Override
        public void onReDownload(MusicInfo music) {
            if (this.isReady()) {
                // A re-download is posted on the default EventBus as a MusicSetEvent instead of
                // going to the activity, so it needs a callback to be set but not an alive one.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MusicSetEvent(music));
            }
        }

        @Override
        public void onTrimConfirm(MusicInfo music) {
            if (this.isReady()) {
                SSZMusicListActivity.MusicListCallback callback = (SSZMusicListActivity.MusicListCallback) this.wrapperRef.get().callback;
                if (callback.isAlive()) {
                    SSZMusicListActivity activity = callback.activityRef.get();
                    // Only music in state 6 is passed to onMusicStateChanged; a confirm in any
                    // other state does nothing.
                    if (music.state == 6) {
                        activity.onMusicStateChanged(music);
                    }
                }
            }
        }
    }

    /**
     * Passes play, pause, resume and seek requests from the voice cut view to the activity's audio
     * player, and reports the player's position back.
     */
    public static class AudioPlayListener implements BGMVoiceCutView.AudioPlayController {
        public final WeakReference<SSZMusicCutViewWrapper> wrapperRef;

        public AudioPlayListener(SSZMusicCutViewWrapper wrapper) {
            this.wrapperRef = new WeakReference<>(wrapper);
        }

        public final boolean isReady() {
            return this.wrapperRef.get() != null && this.wrapperRef.get().callback != null;
        }

        @Override
        public void onAudioResumed() {
            if (this.isReady()) {
                SSZMusicListActivity.MusicListCallback callback = (SSZMusicListActivity.MusicListCallback) this.wrapperRef.get().callback;
                if (callback.isAlive()) {
                    SSZMusicListActivity activity = callback.activityRef.get();
                    if (activity.audioPlayer != null) {
                        activity.audioPlayer.resume();
                    }

                    // The playback state is set to playing even when the activity has no audio
                    // player.
                    activity.setPlaybackState(true);
                }
            }
        }

        @Override
        public void onPlayAudio(String url) {
            if (this.isReady()) {
                SSZMusicListActivity.MusicListCallback callback = (SSZMusicListActivity.MusicListCallback) this.wrapperRef.get().callback;
                if (callback.isAlive()) {
                    SSZMusicListActivity activity = callback.activityRef.get();
                    if (activity.audioPlayer != null) {
                        // After playback of the URL starts, it jumps to the trim selection start
                        // of the music held by the activity's cut view, cast to int. If there is
                        // no music or no trim parameters, it plays from wherever the player
                        // starts.
                        activity.audioPlayer.play(url);

                        MusicInfo selectedMusic = activity.musicCutView.getMusicInfo();
                        if (selectedMusic != null) {
                            TrimAudioParams trimParams = selectedMusic.trimAudioParams;
                            if (trimParams != null) {
                                activity.audioPlayer.seekTo((int) trimParams.getSelectionStart());
                            }
                        }
                    }

                    activity.setPlaybackState(true);
                }
            }
        }

        @Override
        public long getCurrentPosition() {
            // Returns 0 when there is no callback, when the callback is not alive, or when there
            // is no player; otherwise it returns the player's own position.
            if (this.isReady()) {
                SSZMusicListActivity.MusicListCallback callback = (SSZMusicListActivity.MusicListCallback) this.wrapperRef.get().callback;
                return callback.isAlive() && callback.activityRef.get().audioPlayer != null ? callback.activityRef.get().audioPlayer.getCurrentPosition() : 0L;
            } else {
                return 0L;
            }
        }

        @Override
        public void onAudioPaused() {
            if (this.isReady()) {
                SSZMusicListActivity.MusicListCallback callback = (SSZMusicListActivity.MusicListCallback) this.wrapperRef.get().callback;
                if (callback.isAlive()) {
                    SSZMusicListActivity activity = callback.activityRef.get();
                    if (activity.audioPlayer != null) {
                        activity.audioPlayer.pause();
                    }

                    // The playback state is set to paused even when the activity has no audio
                    // player.
                    activity.setPlaybackState(false);
                }
            }
        }

        @Override
        public void onAudioSought(long to, boolean notify) {
            if (this.isReady()) {
                SSZMusicListActivity.MusicListCallback callback = (SSZMusicListActivity.MusicListCallback) this.wrapperRef.get().callback;
                // The notify flag is not read; the target position is cast to int and applied only
                // when the callback is alive and a player exists.
                if (callback.isAlive() && callback.activityRef.get().audioPlayer != null) {
                    callback.activityRef.get().audioPlayer.seekTo((int) to);
                }
            }
        }
    }

    /**
     * Interface with no methods; the listeners above cast any instance of it to
     * SSZMusicListActivity.MusicListCallback.
     */
    public interface MusicCutCallback {
    }

    public ObjectAnimator fadeAnimator;
    public ObjectAnimator slideAnimator;

    public BGMVoiceCutView voiceCutView;
    public View coverView;
    /**
     * Stays null until setMusicCutViewCallback is called; while it is null, both listeners drop
     * every event.
     */
    public SSZMusicCutViewWrapper.MusicCutCallback callback;

    public SSZMusicCutViewWrapper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        // Inflated with attachToRoot true, so the returned view is this wrapper and the lookups
        // below search its children.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.media_sdk_layout_music_cut_wrapper, this, true);

        this.voiceCutView = view.findViewById(R.id.bgm_voice_cut_view);
        this.coverView = view.findViewById(R.id.v_cover);
        // Taps on the cover view go to a MusicCutClickListener bound to this wrapper.
        this.coverView.setOnClickListener(new MusicCutClickListener(this));
        // Both listeners are bound here at construction but act only once a callback has been set.
        this.voiceCutView.setAudioPlayController(new AudioPlayListener(this));
        this.voiceCutView.setTrimAction(new VoiceCutListener(this));
    }

    public MusicInfo getMusicInfo() {
        // Returns null when the trim view is missing; otherwise returns whatever music the trim
        // view currently holds.
        return this.voiceCutView != null ? this.voiceCutView.getMusicInfo() : null;
    }

    public void setMusicCutViewCallback(MusicCutCallback callback) {
        this.callback = callback;
    }
}
