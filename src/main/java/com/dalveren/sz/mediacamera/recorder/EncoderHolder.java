package com.dalveren.sz.mediacamera.recorder;

import com.dalveren.sz.mediacamera.apis.internal.EncoderEventDispatcher;
import com.dalveren.sz.mediacamera.encoder.AudioEncoder;

/** The voice-over encoder, kept across takes, and whether it runs. */
public class EncoderHolder {
    public AudioEncoder encoder;
    public EncoderEventDispatcher callback;
    public boolean isStarted;
}
