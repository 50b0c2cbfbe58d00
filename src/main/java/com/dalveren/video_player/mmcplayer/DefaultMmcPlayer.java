package com.dalveren.video_player.mmcplayer;

public class DefaultMmcPlayer extends MmcPlayerBase {
}
