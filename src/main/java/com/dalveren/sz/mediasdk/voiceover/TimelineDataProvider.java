/*
 * Supplies the timeline view with the trim window and recording status, reading each value from
 * the activity's view model and recorder on every call with no caching; start is the left trim
 * time and end the right trim time.
 */
package com.dalveren.sz.mediasdk.voiceover;

import com.dalveren.sz.mediasdk.voiceover.view.DataFetcher;

public final class TimelineDataProvider implements DataFetcher {
    public final SSZMediaVoiceOverActivity activity;

    public TimelineDataProvider(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public long getEndTime() {
        return activity.getMViewModel().getRightTime();
    }

    @Override
    public boolean isRecording() {
        return activity.getMRecorder().isRecording();
    }

    @Override
    public long getStartTime() {
        return activity.getMViewModel().getLeftTime();
    }
}
