/*
 * Describes one video quality level as a serializable bean: an id and title, an audio sample rate,
 * a video bitrate range with a pinned value, a resolution, recommendation and auto-bitrate flags,
 * an adjust strategy and an encoder GOP. Every field has a plain getter and setter that store and
 * return values unchanged. No range checks apply, so nothing here keeps min, pin and max in order.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

/**
 * @Description: video quality param
 */
public class SSZQualityConfig extends BaseBean implements Serializable {
    /**
     * quality id
     */
    private int quality_level_id;
    /**
     * The only reference field, so it is null until setTitle runs; the numbers and flags start at
     * 0 and false.
     */
    private String title;
    /**
     * audio sample rate
     */
    private int audio_sample_rate;

    /**
     * video bitrate max
     */
    private int video_bitrate_max;
    /**
     * video bitrate min
     */
    private int video_bitrate_min;
    /**
     * video bitrate pin
     */
    private int video_bitrate_pin;
    /**
     * video resolution
     */
    private int video_resolution;
    /**
     * if is recommended
     */
    private boolean is_recommended;
    /**
     * enable auto bitrate
     */
    private boolean enable_auto_bitrate;
    /**
     * auto adjust strategy
     */
    private int auto_adjust_strategy;
    private int video_encode_gop;

    public int getAudio_sample_rate() {
        return audio_sample_rate;
    }

    public void setAudio_sample_rate(int audio_sample_rate) {
        this.audio_sample_rate = audio_sample_rate;
    }

    public boolean isEnable_auto_bitrate() {
        return enable_auto_bitrate;
    }

    public void setEnable_auto_bitrate(boolean enable_auto_bitrate) {
        this.enable_auto_bitrate = enable_auto_bitrate;
    }

    /**
     * The getter name doubles "is" because the field name itself starts with is_.
     */
    public boolean isIs_recommended() {
        return is_recommended;
    }

    public void setIs_recommended(boolean is_recommended) {
        this.is_recommended = is_recommended;
    }

    public int getQuality_level_id() {
        return quality_level_id;
    }

    public void setQuality_level_id(int quality_level_id) {
        this.quality_level_id = quality_level_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVideo_bitrate_max() {
        return video_bitrate_max;
    }

    /**
     * A max below min or pin is accepted as is; callers must keep the three values consistent.
     */
    public void setVideo_bitrate_max(int video_bitrate_max) {
        this.video_bitrate_max = video_bitrate_max;
    }

    public int getVideo_bitrate_min() {
        return video_bitrate_min;
    }

    public void setVideo_bitrate_min(int video_bitrate_min) {
        this.video_bitrate_min = video_bitrate_min;
    }

    public int getVideo_bitrate_pin() {
        return video_bitrate_pin;
    }

    public void setVideo_bitrate_pin(int video_bitrate_pin) {
        this.video_bitrate_pin = video_bitrate_pin;
    }

    public int getVideo_resolution() {
        return video_resolution;
    }

    public void setVideo_resolution(int video_resolution) {
        this.video_resolution = video_resolution;
    }

    /**
     * Stored as a raw int; no constants here give its values a meaning.
     */
    public int getAuto_adjust_strategy() {
        return auto_adjust_strategy;
    }

    public void setAuto_adjust_strategy(int auto_adjust_strategy) {
        this.auto_adjust_strategy = auto_adjust_strategy;
    }

    /**
     * Read back exactly as stored; it is 0 until setVideo_encode_gop is called.
     */
    public int getVideo_encode_gop() {
        return video_encode_gop;
    }

    public void setVideo_encode_gop(int video_encode_gop) {
        this.video_encode_gop = video_encode_gop;
    }

}
