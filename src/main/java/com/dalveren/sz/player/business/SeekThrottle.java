package com.dalveren.sz.player.business;

import android.os.Handler;
import android.os.Looper;

/**
 * Leading-edge throttle: the first seek runs at once. Later seeks within the window only overwrite
 * pendingPosition, and the last one runs when the window ends, starting a new window. Example:
 * seeks to 1000, 2000 and 3000 at 0, 30 and 60 ms run 1000 at 0 ms and 3000 at 80 ms.
 */
public class SeekThrottle implements Runnable {
    private static final long defaultInterval = 80;
    public final BaseBusinessVideoPlayer<?> player;
    public final Handler handler = new Handler(Looper.myLooper());
    public volatile boolean busy = false;
    public volatile long pendingPosition = -1L;

    public SeekThrottle(BaseBusinessVideoPlayer<?> player) {
        this.player = player;
    }

    /**
     * Perform a seek operation; any seek within the following interval is throttled.
     *
     * @param pos the target position to seek
     */
    public void seekThrottled(long pos) {
        if (busy) {
            pendingPosition = pos;
            return;
        }

        handler.removeCallbacks(this);
        busy = true;
        // -1 means no seek is waiting.
        pendingPosition = -1L;
        player.seekPlayer(pos);
        handler.postDelayed(this, defaultInterval);
    }

    /**
     * The scheduled callback which will be invoked after the interval
     */
    @Override
    public void run() {
        // stopPlayback resets busy, so a callback that was already posted does nothing.
        if (!busy) {
            return;
        }
        busy = false;
        if (pendingPosition >= 0L) {
            seekThrottled(pendingPosition);
        }
    }
}
