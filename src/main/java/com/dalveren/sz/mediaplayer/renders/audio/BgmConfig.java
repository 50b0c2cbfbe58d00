package com.dalveren.sz.mediaplayer.renders.audio;

/** The background music the player's audio processor is asked to mix in. */
public class BgmConfig {
    /** The music file. */
    public String path;
}
