package com.dalveren.video_player.mmcplayer;

/**
 * The base of this package's native (MMC) players; DefaultMmcPlayer is the default one. No caller
 * calls a member of it.
 */
public abstract class MmcPlayerBase {
}
