/*
 * Second step of MMCPlayerNative.release, run on the main thread: frees the native context,
 * reports onPlayerReleased, then takes down the handlers, worker thread and listeners.
 */
package com.velviria.player;

public final class ReleaseTask implements Runnable {
    public final MMCPlayerNative.PlayHandler handler;

    public ReleaseTask(MMCPlayerNative.PlayHandler playHandler) {
        this.handler = playHandler;
    }

    @Override
    public final void run() {
        MMCPlayerNative.PlayHandler playHandler = this.handler;
        // The native release comes first, so the listener hears onPlayerReleased only after the
        // native player is gone.
        playHandler.owner.native_release(playHandler.owner.mNativeContext);
        if (playHandler.owner.mPlayListener != null) {
            playHandler.owner.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayerReleased, null);
        }
        // Clearing the main handler drops play events already posted, so none reach a listener
        // after release.
        playHandler.owner.mHandler.removeCallbacksAndMessages(null);
        playHandler.owner.mHandler = null;
        playHandler.owner.mPlayerHandler.removeCallbacksAndMessages(null);
        playHandler.owner.mHandlerThread.quitSafely();
        playHandler.owner.mPlayerHandler = null;
        playHandler.owner.mHandlerThread = null;
        playHandler.owner.unregisterDefaultPlayEventListener();
        playHandler.owner.unregisterPlayListener();
    }
}
