package com.dalveren.sz.player.business;

import com.dalveren.sz.player.bean.DataSource;

/**
 * Strategy used when a player takes the shared player instance back on resume,
 * depending on whether its playback position should be restored or not.
 */
public abstract class PlayerResumeStrategy {
    /**
     * restore the state of the player when resuming it
     * such as the playback position, paused state.
     *
     * @param player the player being restored
     * @param state  the player's last state
     */
    public abstract void restore(BaseBusinessVideoPlayer<?> player, DataSource state);

    /**
     * @param player the player being stopped
     */
    public abstract void stop(BaseBusinessVideoPlayer<?> player);

    /**
     * play() clears paused through start(), so the flag is read first and pause() is reapplied
     * afterwards. The state argument is not used.
     */
    public static PlayerResumeStrategy RESTART = new PlayerResumeStrategy() {
        @Override
        public void restore(BaseBusinessVideoPlayer<?> player, DataSource state) {
            final boolean currentPaused = player.paused;
            player.play(player.dataSource);
            if (currentPaused) {
                player.pause();
            }
        }

        @Override
        public void stop(BaseBusinessVideoPlayer<?> player) {
            // Also cancels any pending throttled seek.
            player.stopPlayback();
        }
    };

    /**
     * Same as RESTART, followed by a seek to the position saved in onPause.
     */
    public static PlayerResumeStrategy RESTORE_POSITION = new PlayerResumeStrategy() {
        @Override
        public void restore(BaseBusinessVideoPlayer<?> player, DataSource state) {
            final boolean currentPaused = player.paused;
            player.play(player.dataSource);
            if (currentPaused) {
                player.pause();
            }

            // -1 means no position has been saved. The seek may be throttled depending on the key.
            if (player.savedPosition >= 0) {
                player.seekTo(player.savedPosition);
            }
        }

        @Override
        public void stop(BaseBusinessVideoPlayer<?> player) {
            player.stopPlayback();
        }
    };
}
