/*
 * Plays one background-music URL through SSZAudioMediaPlayer and pauses or resumes it as the app
 * goes to the background or foreground. Every player command (play, resume, seek, release) is
 * posted as a runnable to a worker thread's handler that play() creates on first use, so commands
 * run in the order they are queued. Player events come back to the main thread through
 * AudioPlayerListener posting to mainHandler. release() must be the last call, because it nulls
 * audioPlayer and turns every other method into a no-op.
 */
package com.dalveren.sz.mediasdk.bgm;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sz.audioplayer.AudioRenderer;
import com.dalveren.sz.audioplayer.ReleaseRunnable;
import com.dalveren.sz.audioplayer.SSZAudioMediaPlayer;
import com.dalveren.sz.audioplayer.SeekRunnable;
import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.concurrent.TimeUnit;

/**
 * Registered with the process lifecycle observer from the constructor until release(), so it gets
 * foreground and background callbacks for its whole life.
 */
public class BgmAudioPlayer implements MediaSDKProcessLifecycleObserver.AppStateListener {

    private static final String TAG = "AudioPlayer";

    public SSZAudioMediaPlayer audioPlayer;
    public final Context context;
    public final MediaSDKProcessLifecycleObserver lifecycleObserver;
    public String playUrl;
    public boolean resumeOnForeground;
    /**
     * Cleared by pause() and by a foreground resume; while true, a return to the foreground
     * resumes even if nothing was playing at background time.
     */
    public boolean resumePending;
    public Handler mainHandler;
    /**
     * When true, the next seekTo restarts playback from playUrl before posting the seek.
     */
    public boolean startPending = false;
    public BgmAudioPlayer(Context context) {
        this.context = context;
        lifecycleObserver = MediaSDKProcessLifecycleObserver.Holder.INSTANCE;
        lifecycleObserver.addListener(this);

        mainHandler = new Handler(Looper.getMainLooper());
        audioPlayer = new SSZAudioMediaPlayer();
        // The listener posts prepared and paused events to mainHandler, which release() clears.
        audioPlayer.listener = new AudioPlayerListener(this);
    }

    @Override
    public void onAppChangeToForeground() {
        FeatureToggle2.info(TAG, "onAppChangeToForeground: ------");
        if (audioPlayer != null) {
            // resumeOnForeground is recomputed on every background switch, so it only reflects
            // whether music was playing at the most recent one.
            if (resumeOnForeground || resumePending) {
                resumePending = false;
                Handler handler = audioPlayer.handler;
                if (handler != null) {
                    // The handler exists only after play() has run once; before that a foreground
                    // switch resumes nothing.
                    handler.post(audioPlayer.resumeRunnable);
                }
            }
        }
    }

    @Override
    public void onAppChangeToBackground() {
        FeatureToggle2.info(TAG, "onAppChangeToBackground: -------");
        // Captured before pause() so the later foreground switch knows whether to restart
        // playback.
        resumeOnForeground = audioPlayer != null && audioPlayer.isPlaying();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    /**
     * Events for the owner of this player; nothing in this class calls them directly.
     */
    public interface BgmPlayerListener {

        void onPrepared();

        void onPaused();

        void onCompletion();

        void onStopped();
    }

    /**
     * Opens a fresh MediaExtractor on the player's current URL on the calling thread, so it can
     * block on I/O. For example, 215,000,000 µs becomes 215,000 ms; it returns 0 when the player
     * has been released.
     */
    public long getDuration() {
        long duration = 0L;
        if (audioPlayer != null) {
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(audioPlayer.url);
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat trackFormat = extractor.getTrackFormat(i);
                    String mime = trackFormat.getString("mime");
                    // With several audio tracks, the last one that carries a duration wins.
                    if (mime != null && mime.startsWith("audio/") && trackFormat.containsKey("durationUs")) {
                        duration = trackFormat.getLong("durationUs");
                    }
                }
                duration = TimeUnit.MICROSECONDS.toMillis(duration);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The extractor is released on both the success and the exception path.
                extractor.release();
            }
        }
        return duration;
    }

    /**
     * Returns -1 when released or before a renderer exists; the renderer's microseconds are
     * truncated to milliseconds, so 1,999 µs reads as 1 ms.
     */
    public int getCurrentPosition() {
        int position = -1;
        if (audioPlayer != null) {
            AudioRenderer renderer = audioPlayer.renderer;
            if (renderer != null) {
                position = (int) TimeUnit.MICROSECONDS.toMillis(renderer.getCurrentPosition());
            }
        }
        return position;
    }

    public BgmPlayerListener playerListener;

    public boolean isPlaying() {
        if (audioPlayer == null) {
            return false;
        }
        return audioPlayer.isPlaying();
    }

    public void pause() {
        if (audioPlayer != null) {
            audioPlayer.pause();
            FeatureToggle2.warn(TAG, "BGM missing mPlayer.isPlaying() after pause: " + audioPlayer.isPlaying());
        }
        // Cancels any pending foreground resume, so an explicit pause stays paused after the app
        // returns.
        resumePending = false;
    }

    public void play(final String url) {
        // Stored even when empty, and used by seekTo when a start is pending.
        this.playUrl = url;
        if (audioPlayer != null) {
            if (TextUtils.isEmpty(url)) {
                FeatureToggle2.error("SSZAudioMediaPlayer", "start play error when url is empty ");
            } else {
                FeatureToggle2.log("MARLO", "Audio Start Play with Url:" + url);
                audioPlayer.url = url;
                if (audioPlayer.handler == null) {
                    HandlerThread thread = new HandlerThread("ShopeeAudioMediaPlayer");
                    thread.start();
                    audioPlayer.handler = new Handler(thread.getLooper());
                }
                // Drops any play, resume or seek still queued, so only the newest URL is played.
                audioPlayer.handler.removeCallbacksAndMessages(null);
                audioPlayer.handler.post(audioPlayer.playRunnable);
            }
        }
    }

    public void release() {
        if (audioPlayer == null) {
            return;
        }
        // Stops queued prepared or paused events from reaching the owner after release.
        mainHandler.removeCallbacksAndMessages(null);
        Handler handler = audioPlayer.handler;
        if (handler != null) {
            // Posted at the front of the worker queue, so the release runs before any play or seek
            // still waiting.
            handler.postAtFrontOfQueue(new ReleaseRunnable(audioPlayer));
        }
        // Nulling the player makes every later call return early or do nothing.
        audioPlayer = null;
        if (lifecycleObserver != null) {
            lifecycleObserver.removeListener(this);
        }
    }

    public void resume() {
        // Skips the post when already playing, which avoids a redundant resume on the worker
        // thread.
        if (audioPlayer != null && !audioPlayer.isPlaying()) {
            Handler handler = audioPlayer.handler;
            if (handler != null) {
                handler.post(audioPlayer.resumeRunnable);
            }
            FeatureToggle2.warn(TAG, "BGM missing mPlayer.isPlaying() after resume: " + audioPlayer.isPlaying());
        }
    }

    public void seekTo(int position) {
        FeatureToggle2.log("AudioPlayer", "seekTo: " + position);
        if (audioPlayer == null) {
            return;
        }
        if (startPending) {
            startPending = false;
            // play() clears the worker queue and posts playRunnable, and the seek below is then
            // queued after it, so it applies to the restarted stream.
            play(this.playUrl);
        }
        Handler handler = audioPlayer.handler;
        if (handler != null) {
            handler.post(new SeekRunnable(audioPlayer, (long) position));
        }
    }
}
