package com.dalveren.video_player.player.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.Format;
import com.dalveren.sz.player.api.PlayEventListener;
import com.dalveren.video_player.contract.PlaybackEventContract;
import com.dalveren.video_player.player.time.ElapsedTimer;

import java.nio.ByteBuffer;

public class PlaybackStatsListener implements PlaybackEventContract {
    public long fpsWindowStartUs = -1;
    public long lastFrameUs = -1;
    public float fps;
    public int framesInWindow = 0;

    public long audioWindowStartUs = -1;
    public long videoWindowStartUs = -1;
    public long audioBytesWindow = 0;
    public long videoBytesWindow = 0;

    public long lastKeyFrameUs = 0;
    public long maxSampleBytes = 0;
    public long totalBytes = 0;
    public int sampleCount = 0;
    public boolean firstFrameReported = false;
    public boolean fpsReported = false;

    public ElapsedTimer renderClock = new ElapsedTimer();
    public ElapsedTimer audioClock = new ElapsedTimer();

    public final Handler handler;
    public final PlayEventListener playerApi;

    public PlaybackStatsListener(Handler mainHandler, PlayEventListener playerApi) {
        handler = mainHandler;
        this.playerApi = playerApi;
    }

    @Override
    public void onVideoSample(ByteBuffer byteBuffer, long presentationTimeUs, boolean isKeyFrame) {
        synchronized (this) {
            if (!firstFrameReported && isKeyFrame) {
                firstFrameReported = true;
                // first key frame queued
                sendEvent(2003, null);
            }
        }
        int size = byteBuffer.limit();
        videoBytesWindow += size;
        if (videoWindowStartUs < 0) videoWindowStartUs = presentationTimeUs;
        if (presentationTimeUs - videoWindowStartUs >= 2_000_000) {
            videoWindowStartUs = presentationTimeUs;
            videoBytesWindow = 0;
        }
        if (isKeyFrame) {
            if (lastKeyFrameUs <= 0){
                lastKeyFrameUs = presentationTimeUs;
            }
            lastKeyFrameUs = presentationTimeUs;
        }
        if (size > maxSampleBytes) {
            maxSampleBytes = size;
        }
        totalBytes += size;
        sampleCount += 1;
    }

    @Override
    public void onAudioSample(ByteBuffer byteBuffer, long dnnUs) {
        // advance the audio clock by the real time passed since the last update
        long now = SystemClock.elapsedRealtime();
        audioClock.elapsedMs = now - audioClock.startMs + audioClock.elapsedMs;
        audioClock.startMs = now;
        long audioTimeUs = audioClock.elapsedMs * 1000;
        int audioSize = byteBuffer.limit();
        audioBytesWindow += audioSize;
        if (audioWindowStartUs < 0) audioWindowStartUs = audioTimeUs;
        if (audioTimeUs - audioWindowStartUs >= 2_000_000) {
            audioWindowStartUs = audioTimeUs;
            audioBytesWindow = 0;
        }
        if (audioSize > maxSampleBytes) {
            maxSampleBytes = audioSize;
        }
        totalBytes += audioSize;
        sampleCount += 1;
    }
    @Override
    public void onPrepared() {
    }
    @Override
    public void onFormatSet(Format sszPlaybackFormat) {
    }
    @Override
    public void onPositionUpdate(long positionUs) {
    }
    @Override
    public void onStarted() {
    }
    @Override
    public void onSeekStart() {
    }
    @Override
    public void onReset() {
    }
    @Override
    public void onStopped() {
    }
    @Override
    public void onDisabled() {
    }
    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onInputFormatChanged(Format format) {
    }
    @Override
    public void onDecoderReleased() {
    }

    @Override
    public void onFrameProcessed(long timeUs) {
        // advance the render clock by the real time passed since the last update
        long now = SystemClock.elapsedRealtime();
        renderClock.elapsedMs = now - renderClock.startMs + renderClock.elapsedMs;
        renderClock.startMs = now;
        long videoTimeUs = renderClock.elapsedMs * 1000;
        framesInWindow += 1;
        if (fpsWindowStartUs < 0) fpsWindowStartUs = videoTimeUs;
        long windowUs = videoTimeUs - fpsWindowStartUs;
        if (windowUs >= 2_000_000) {
            fps = framesInWindow / (windowUs / 1_000_000f);
            framesInWindow = 0;
            fpsWindowStartUs = videoTimeUs;
        }
        if (lastFrameUs < 0) lastFrameUs = videoTimeUs;
        if (!fpsReported) {
            fpsReported = true;
            // first processed frame
            sendEvent(3902, null);
        }
        if ((videoTimeUs - lastFrameUs) > 800_000 && (fps < 6 && fps > 0)) {
            // long gap between frames at a low frame rate
            sendEvent(2105, null);
        }
        lastFrameUs = videoTimeUs;
    }
    @Override
    public void onFrameDropped() {
        renderClock.reset();
        fpsWindowStartUs = -1;
        framesInWindow = 0;
        lastFrameUs = -1;
    }

    public void resetStats() {
        renderClock.reset();
        fpsWindowStartUs = -1;
        framesInWindow = 0;
        lastFrameUs = -1;
        videoWindowStartUs = -1;
        videoBytesWindow = 0;
        audioClock.reset();
        audioWindowStartUs = -1;
        audioBytesWindow = 0;
    }


    public void sendEvent(int eventId, Bundle bundle) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerApi != null) {
                        playerApi.onPlayEvent(eventId, (Bundle)null);
                    }
                }
            });
        }
    }

}
