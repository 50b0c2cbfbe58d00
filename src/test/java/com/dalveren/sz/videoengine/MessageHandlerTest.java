package com.dalveren.sz.videoengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import com.dalveren.sz.videoengine.contracts.PlaybackTimer;
import com.dalveren.videorecorder.report.entity.ReportEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {

    private final List<String> events = new ArrayList<>();

    private final TranscodeCallback callback = new TranscodeCallback() {
        @Override
        public void onTranscodeStart(ReportEntity reportEntity) {
            events.add("start");
        }

        @Override
        public void onTranscodeFirstFrame(Bitmap bitmap, long ptsMs) {
        }

        @Override
        public void onTranscodeProgress(int progress) {
            events.add("progress " + progress);
        }

        @Override
        public void onTranscodeCompleted(long value) {
            events.add("completed");
        }

        @Override
        public void onTranscodeCanceled(int statusCode) {
            events.add("canceled");
        }

        @Override
        public void onTranscodeFailed(SSZMediaLibException exception, int statusCode) {
            events.add("failed " + statusCode + " " + exception.errorCode);
        }
    };

    private final PlaybackTimer director = new PlaybackTimer() {
        @Override
        public void setInterval(int interval) {
            events.add("interval " + interval);
        }

        @Override
        public void release() {
        }

        @Override
        public void stop() {
            events.add("stop");
        }
    };

    @Test
    public void completesOnlyOnceVideoAndAudioAreBothDone() {
        MessageHandler handler = new MessageHandler(Looper.getMainLooper(), callback, director);
        handler.expectAudio = true;
        handler.obtainMessage(MessageHandler.MSG_START).sendToTarget();
        handler.onProgress(50);
        handler.onVideoFinished();
        ShadowLooper.idleMainLooper();
        assertFalse(events.contains("completed"));

        handler.onAudioFinished();
        handler.onAudioFinished();
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList("start", "progress 50", "stop", "completed"), events);
    }

    @Test
    public void failureAbortsTheRunAndNothingCompletesAfterIt() {
        MessageHandler handler = new MessageHandler(Looper.getMainLooper(), callback, director);
        handler.startAudioOnly();
        handler.onError(2001, new IllegalStateException("no encoder"));
        handler.onAudioFinished();
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList("interval -1", "failed 2001 2001"), events);
        assertTrue(handler.finished);
    }
}
