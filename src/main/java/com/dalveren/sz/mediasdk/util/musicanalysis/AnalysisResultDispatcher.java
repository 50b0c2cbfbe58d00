/*
 * Runnable that delivers one analysis result to a MusicAnalysisListener; MusicAnalysisTask posts
 * it to the main thread.
 */
package com.dalveren.sz.mediasdk.util.musicanalysis;

import com.dalveren.sz.mediasdk.data.MusicInfo;

//一个抽象的任务调度器，真正分析完后将其结果抛给主线程
    public final class AnalysisResultDispatcher implements Runnable {
        public final MusicAnalysisListener listener;
        public final int callbackType;  //0 代表 onSuccess(), 其他值代表 onFailure()
        public final MusicInfo musicInfo;

        public AnalysisResultDispatcher(MusicAnalysisListener listener, int callbackType, MusicInfo musicInfo) {
            this.listener = listener;
            this.callbackType = callbackType;
            this.musicInfo = musicInfo;
        }

        @Override
        public void run() {
            // A null listener drops the result. Otherwise onComplete follows either outcome, so it
            // always comes after onSuccess or onFailure.
            if (listener == null) return;

            // 根据标记回调成功或失败
            if (callbackType == 0) {
                listener.onSuccess(musicInfo);
            } else {
                listener.onFailure(musicInfo);
            }
            listener.onComplete();
        }
    }
