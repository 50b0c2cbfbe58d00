/*
 * When run, prepares the player's processor and sets the player's state to 2 only if
 * prepare(false) returns true; a null processor or a failed prepare leaves state unchanged.
 */
package com.dalveren.sz.videoengine.decode.audio;

public class StartDecodeTask implements Runnable {
    public final AudioMediaCodecPlayer player;

    @Override // java.lang.Runnable
    public void run() {
        if (this.player.audioProcessor == null || !this.player.audioProcessor.prepare(false)) {
            return;
        }
        this.player.state = 2;
    }

    public StartDecodeTask(AudioMediaCodecPlayer audioMediaCodecPlayer) {
        this.player = audioMediaCodecPlayer;
    }
}
