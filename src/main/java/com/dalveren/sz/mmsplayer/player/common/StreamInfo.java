/*
 * Holds one stream's url, size, bitrates, codec data and session id. It is passed to
 * IPlayer.selectFormat and kept on each pooled PlayerModel.
 */
package com.dalveren.sz.mmsplayer.player.common;

import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;

public class StreamInfo {
    public String formatId;
    public String url;
    public String definition;
    public int width;
    public int height;
    public int bitrate;
    public int audioBitrate;
    public int formatCode;
    public String streamType;
    public String key;
    public long duration;

    public String codecProfile;
    public int codecLevel;
    /** Playback session id; a player rebuild after an error sets a fresh one. */
    public String sessionId;

    public void applyFormat(MmsData.Format format) {
        // A null format leaves every field as it was.
        if (format == null){
            return;
        }
        // Only the id, definition, url, size and bitrates are copied; codec, key, duration, stream
        // type, format code and session id keep their values.
        formatId = String.valueOf(format.format);
        definition = format.defn;
        url = format.url;
        width = format.width;
        height = format.height;
        bitrate = format.bitrate;
        audioBitrate = format.abitrate;
    }
}
