package com.dalveren.sz.mmsplayer.player.playerview;

/** Told when the pool hands the player of a video (by key) to another view. */
public interface RecycleCallback {
    void onPlayerReplaced(String keyId);
}
