/*
 * Serializable description of one video to play: the candidate URL results, the index of the
 * current one, a key id, and local, repeat, mute and autoplay flags.
 */
package com.dalveren.sz.mmsplayer.player.playerview;

import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.io.Serializable;
import java.util.List;

public class VideoModel implements Serializable {

    /**
     * May be null; toString then prints it as an empty string. Java serialization of a non-null
     * list also requires its elements to be serializable.
     */
    public List<UrlResult> urlResults;

    public int currPlayUrlIndex;

    public String keyId;

    public boolean isLocal;

    public boolean isRepeat;

    public boolean isMute;

    public boolean isAutoPlay;

    public VideoModel() {
    }

    @Override
    public String toString() {
        // Leaves out the four boolean flags.
        return "VideoModel{" +
                "urlResults=" + (urlResults == null ? "" : urlResults) +
                ", currPlayUrlIndex=" + currPlayUrlIndex +
                ", keyId='" + keyId + '\'' +
                '}';
    }
}
