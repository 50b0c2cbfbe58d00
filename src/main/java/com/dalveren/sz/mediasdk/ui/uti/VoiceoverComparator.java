package com.dalveren.sz.mediasdk.ui.uti;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;

import java.util.Comparator;

/** Orders voice-over clips by their start time in the video. */
public final class VoiceoverComparator implements Comparator<SSZMediaVoiceoverData> {
    @Override
    public int compare(SSZMediaVoiceoverData first, SSZMediaVoiceoverData second) {
        return Long.compare(first.getStartMillTime(), second.getStartMillTime());
    }
}
