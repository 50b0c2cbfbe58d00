/*
 * Lists string keys naming audio track sources. With SOURCE retention the annotation is dropped at
 * compile time, and only the constant values remain usable.
 */
package com.dalveren.sz.mediasdk.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSZMediaAudioTrackType {
    String LOCAL_MUSIC_AUDIO_TRACK = "local_music_audio_track";
    String VOICE_OVER_AUDIO_TRACK = "voice_over_audio_track";
    String COMPRESS_VIDEO_AUDIO_TRACK = "compress_video_audio_track";
    String ORIGINAL_VIDEO_AUDIO_TRACK = "original_video_audio_track";
}
