package com.dalveren.sz.mediacamera.audio;

import android.content.Context;

import com.dalveren.sz.mediacamera.apis.internal.CameraEventDispatcher;
import com.dalveren.sz.mediacamera.config.EncoderConfig;
import com.dalveren.sz.mediacamera.contracts.source.SourceController;

/** Supplies the camera's audio source in place of the plain microphone. */
public interface AudioSourceProvider {
    SourceController createAudioSource(Context context, CameraEventDispatcher dispatcher, EncoderConfig config);
}
