/*
 * Process-wide mutable rate shared through INSTANCE, starting at -1.0 until something assigns it.
 */
package com.dalveren.sz.mmsplayer.player.playerview.rate;

public class RateConfig {
    public static final RateConfig INSTANCE = new RateConfig();
    public double rate = -1.0;
}
