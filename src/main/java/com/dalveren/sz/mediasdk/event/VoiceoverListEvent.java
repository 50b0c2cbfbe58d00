/*
 * Carries a voiceover list with a separate hasVoiceover flag. Both are final and set once, and the
 * list reference is stored exactly as passed.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;

import java.util.List;

public class VoiceoverListEvent {
    public final List<SSZMediaVoiceoverData> voiceoverList;
    public final boolean hasVoiceover;

    public VoiceoverListEvent(List<SSZMediaVoiceoverData> voiceoverList, boolean hasVoiceover) {
        this.voiceoverList = voiceoverList;
        this.hasVoiceover = hasVoiceover;
    }
}
