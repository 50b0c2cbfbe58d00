/*
 * Callable that runs the loudness analysis for one MusicInfo on whichever thread executes it, then
 * posts the outcome to the main thread.
 */
package com.dalveren.sz.mediasdk.util.musicanalysis;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;

import java.util.concurrent.Callable;

public final class MusicAnalysisTask implements Callable<Object> {
    public final MusicInfo musicInfo;
    public final MusicAnalysisListener listener;

    public MusicAnalysisTask(MusicInfo musicInfo, MusicAnalysisListener listener) {
        this.musicInfo = musicInfo;
        this.listener = listener;
    }

    @Override public Object call() {
        final MusicInfo info = this.musicInfo;
        final MusicAnalysisListener cb = this.listener;
        // The integer result becomes the dispatcher's callback type: 0 reports success and any
        // other value reports failure. call always returns null.
        int analysisResult = MediaViewUtils.analyzeLoudness(info);

        // 切主线程处理结果
        ThreadHelper.getInstance().mainHandler.post(new AnalysisResultDispatcher(cb, analysisResult, info));

        return null;
    }
}
