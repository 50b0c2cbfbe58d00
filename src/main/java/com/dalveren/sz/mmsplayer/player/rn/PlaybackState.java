/*
 * A mutable set of playback fields. Integer.MAX_VALUE marks an int that was never set, null marks
 * an unset reference, and booleans start false.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import com.dalveren.sz.mmsplayer.player.playerview.NativePlayCallback;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;

public class PlaybackState {
    public boolean isPrepared;
    public boolean isPaused;
    public boolean isBuffering;
    public int bitrate = Integer.MAX_VALUE;
    public MmsData mmsData = null;
    public String sourceUrl = null;
    public int width = Integer.MAX_VALUE;
    public String errorMessage = null;
    public int height = Integer.MAX_VALUE;
    public int position = Integer.MAX_VALUE;
    public int retryCount = Integer.MAX_VALUE;
    public NativePlayCallback callback = null;
    public boolean autoPlay;
    public boolean isMute;
    public boolean isRepeat;
    public int id = Integer.MAX_VALUE;
    public int timeout = Integer.MAX_VALUE;
    public int format = Integer.MAX_VALUE;
    public int bizId = Integer.MAX_VALUE;
    public String vid = null;

    /**
     * Translates the unset marker so callers get a usable start position. For example, an
     * untouched state yields 0, while 4500 is returned as is.
     */
    public int getPositionOrZero() {
        return position == Integer.MAX_VALUE ? 0 : position;
    }
}
