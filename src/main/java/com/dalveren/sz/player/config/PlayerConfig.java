/*
 * Mutable settings for a player: the factories for the player and render view, autoplay, start
 * position, mute, per-track volumes, retry count and audio and video processing hooks. Subclasses
 * fill in the factories by overriding init, which the base constructor calls last.
 */
package com.dalveren.sz.player.config;

import com.dalveren.sz.player.base.PlayerFactory;
import com.dalveren.sz.player.render.RenderViewFactory;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Player 配置
 * */
public class PlayerConfig {
    public PlayerFactory<?> player;
    public RenderViewFactory renderer;

    public boolean autoPlay = true;
    public long startPosition = 0;
    public boolean muted = false;

    public final Map<String, Float> trackVolumes = new HashMap<>();
    public int retryCount = 0;

    public AudioSegment audioProcessor;
    public final List<AudioSegment> audioProcessors = new ArrayList<>();
    public Renderable videoRenderable = null;

    public PlayerConfig() {
        // init track map
        trackVolumes.put("TRACK_MIC", 1.0f);
        trackVolumes.put("TRACK_BGM", 1.0f);
        trackVolumes.put("TRACK_VIDEO", 1.0f);
        // Because init is called from the constructor, an override runs before the subclass's own
        // field initialisers, and those initialisers then overwrite any same fields it set.
        init();
    }

    public void init(){

    }

    /**
     * Unknown track names give 0.0f; the three default tracks start at 1.0f.
     */
    public float getTrackVolume(String track) {
        Float volume = trackVolumes.get(track);
        if(volume == null) {
            return 0.0f;
        } else {
            return volume;
        }
    }
}
