/*
 * Analysis listener for SameMusicProcessor: success and failure go to MusicAnalysisNotifier with
 * this listener as the source, and completion finishes the processor.
 */
package com.dalveren.sz.mediasdk.util.processor;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisListener;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisNotifier;

public class MusicDownloadCallback implements MusicAnalysisListener {

    public final SameMusicProcessor processor;
    public final MusicInfo musicInfo;

    public MusicDownloadCallback(SameMusicProcessor processor, MusicInfo musicInfo) {
        this.processor = processor;
        this.musicInfo = musicInfo;
    }

    @Override
    public void onSuccess(MusicInfo musicInfo) {
        MusicAnalysisNotifier.notifySuccess(this, musicInfo);
    }

    @Override
    public void onFailure(MusicInfo musicInfo) {
        MusicAnalysisNotifier.notifyFailure(this, musicInfo);
    }

    @Override
    public void onComplete() {
        // Completion marks trim as needed and sets state 6 on the MusicInfo captured at
        // construction, the same object MusicConfigCallback set to 5, then shows 100 and finishes.
        processor.isTrimNeeded = true;
        musicInfo.state = 6;
        processor.notifyProgress(100);
        processor.finish();
    }
}
