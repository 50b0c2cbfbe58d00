/*
 * Base state for a player that tracks its business playback state and reports analytics. It holds
 * the pooled PlayerModel, the app's NativePlayCallback, a PlayerReporterState that sends reports,
 * and main-thread tasks for progress and the start timeout. forceFireEventState turns buffering
 * and playing events into callbacks, then updateBusinessState records the state and marks the play
 * finished on states 3 to 6. finishReport pushes the engine's network stats into the reporter,
 * sends a report that depends on the load state, and clears the reporter's pending messages. The
 * progress task and the event callback cast this object to MmsPlayer, so subclasses must be
 * MmsPlayer.
 */
package com.dalveren.sz.mmsplayer.player.common;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.MmsPlayer;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerModel;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.playerview.NativePlayCallback;
import com.dalveren.sz.mmsplayer.player.playerview.VideoModel;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayCancelReportTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayerReporterState;

import org.json.JSONObject;

public abstract class PlayerReporter {
    /**
     * -1 until set; type 3 suppresses the buffering and playing callbacks in forceFireEventState.
     */
    public int playerType = -1;
    public final VideoModel videoModel = new VideoModel();
    /**
     * Each reporter state is tied to this object's hashCode.
     */
    public PlayerReporterState reporter = new PlayerReporterState(hashCode());
    public PlayerModel playerModel;
    public IPlayer.PlayerListener stateListener = new ReporterCallback(this);
    public IPlayer.EventCallback eventCallback = new PlayerEventCallback(this);
    public NativePlayCallback listener;
    public boolean hasStarted;
    public long pauseMillis;

    public long startMillis;
    /** Time (ms) a play may take to start before it fails with the timeout error; 0 arms none. */
    public long timeout;
    public long startTimestamp = -1;
    public boolean isSeeking;
    public boolean isBuffering;
    public int retryCount = 0;

    /**
     * Last event passed to updateBusinessState: 2 is buffering and 6 is playing (see
     * forceFireEventState), and 5 is set by TimeoutTask.
     */
    public int businessState = 0;
    /**
     * Keeps onPlaying from firing twice while the state stays 6.
     */
    public boolean playingNotified = false;
    /** Last playWhenReady seen from the player; the retry path uses it to choose play or pause. */
    public boolean isPlaying;
    /** Last exo playback state (1 idle, 2 buffering, 3 ready, 4 ended). */
    public int playbackState = 1;
    /** Set after the one rebuild allowed for renderer and unexpected errors. */
    public boolean hasRetried;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Removing pending posts first stops a second chain from starting if run is called
            // while one is queued. The task then reschedules itself every 300 ms until it is
            // removed from handler.
            handler.removeCallbacks(this);
            handler.postDelayed(progressTask, 300);
            if (listener != null) {
                // Progress goes out only once position is above 0, and both values are narrowed to
                // int.
                if (((MmsPlayer) PlayerReporter.this).getCurrentPosition() > 0) {
                    listener.onProgress(
                        (int) ((MmsPlayer) PlayerReporter.this).getDuration(),
                        (int) ((MmsPlayer) PlayerReporter.this).getCurrentPosition()
                    );
                }
            }
        }
    };

    public boolean isPlayerReady() {
        // Ready only when both the pooled model and its engine exist.
        return playerModel != null && playerModel.player != null;
    }

    public void forceFireEventState(int event) {
        MmsPlayerUtils.logMmsPlayer(
            "IPlayerReporter",
            "#forceFireEventState@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + hashCode() +
                " " + MmsPlayerUtils.bufferingEventName(event)
        );
        // A type 3 player is an effect-sound player: its state still updates, but no callbacks are
        // sent.
        boolean hasEffectSound = playerType == 3;
        // A buffering event that arrives while the state is already 2 sends nothing.
        if (event == 2 && businessState != 2) {
            if (listener != null && !hasEffectSound) {
                listener.onBuffering();
            }
        } else if (event == 6) {
            if (listener != null && !hasEffectSound) {
                // Coming from any other state, onPlaying always fires. While already at 6, it
                // fires only if not yet notified, so repeated 6 events fire once.
                if (businessState != 6) {
                    listener.onPlaying();
                    playingNotified = true;
                } else if (!playingNotified) {
                    listener.onPlaying();
                    playingNotified = true;
                }
            }
        }
        // The state is stored after the callbacks, so the checks above compare against the
        // previous state.
        updateBusinessState(event);
    }

    public String getPlayerId() {
        // Empty string when no engine is attached.
        return isPlayerReady() ? String.valueOf(playerModel.player.hashCode()) : "";
    }

    public boolean isSameKey() {
        String playingKeyId = PlayerPool.getInstance().playingKeyId;
        // False if the pool has no playing key or there is no model.
        return playingKeyId != null
                && playerModel != null
                && playingKeyId.equals(playerModel.keyId);
    }

    public void finishReport(){
        if(isPlayerReady()){
            // The engine's network stats are pulled in before any report is sent, so the report
            // includes them.
            reporter.applyNetworkStats(playerModel.player.getReportData());
        }
        PlayerReporterState state = reporter;
        // A play still loading (state 20) reports a cancel with the same figures as a user end;
        // a play under way (state 30) reports its end.
        if (state.state == PlayerReporterState.LOAD_STATE_PLAYING) {
            boolean hitCache = state.hitCache;
            long cacheDelay = state.cacheDelay;
            String txUuid = state.txUuid;
            long bufferedTime = state.bufferedTime;
            // 0 when startTime is unset; for example, startTime 10000 and now 12500 gives 2500 ms.
            long elapsed = state.startTime > 0 ? System.currentTimeMillis() - state.startTime : 0;
            // The figures are copied into the task before the state is reset below, so the reset
            // cannot change what gets reported.
            state.taskExecutor.execute(
                new PlayCancelReportTask(state, hitCache, cacheDelay, txUuid, elapsed, bufferedTime));
            state.state = PlayerReporterState.LOAD_STATE_END;
            state.resetPlaybackState();
        } else if (state.state == PlayerReporterState.LOAD_STATE_BUFFERING) {
            state.reportPlaybackEnd();
        }
        // Runs in every branch and drops all pending callbacks and messages on the reporter's main
        // handler.
        state.mainHandler.removeCallbacksAndMessages(null);
    }

    public PlayerReporter() {
        new JSONObject();
    }

    /**
     * Set by updateBusinessState on states 3 to 6; once it is true, TimeoutTask does nothing.
     */
    public boolean finished = false;

    public void updateBusinessState(int newState) {
        MmsPlayerUtils.logMmsPlayer(
            "IPlayerReporter",
            "#updateBusinessState@" + MmsPlayerUtils.playerTypeName(playerType) + "_" + hashCode() +
                " " + MmsPlayerUtils.bufferingEventName(newState)
        );
        businessState = newState;
        if (newState == 3
                || newState == 6
                || newState == 4
                || newState == 5) {
            finished = true;
        }
    }

    /**
     * Fires the timeout error unless the play has already finished.
     */
    public final Runnable timeoutTask = new TimeoutTask(this);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void play();

    public abstract void pause();

    public abstract void resume();

    /** Hands the internal player's events back to this player. */
    public static class PlayerEventCallback implements IPlayer.EventCallback {
        public final MmsPlayer player;

        public PlayerEventCallback(PlayerReporter player) {
            // Requires the reporter to be an MmsPlayer, or the cast throws.
            this.player = (MmsPlayer) player;
        }
    }
}
