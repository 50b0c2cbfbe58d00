package com.dalveren.sz.sszplayer.listeners;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.Format;

import java.nio.ByteBuffer;

/**
 * 播放统计跟踪器
 * 统计：视频码率、帧率、关键帧间隔、缓冲区大小、首帧
 */
public class PlaybackStatsTracker extends PlayEventDispatcher {

    // 视频统计
    public float videoFps;
    public float bitrate;

    // 帧率统计
    public long fpsWindowStartUs = -1;
    public long lastFrameUs = -1;
    public int frameCount = 0;

    // 缓冲区统计
    public long maxBufferSize = 0;

    // 首帧
    public boolean firstFrameRendered = false;

    // 码率统计
    public long bitrateWindowStartUs = -1;
    public long windowBytes = 0;
    public float lastBitrate;

    public long lastSampleTimeUs = -1;
    public long pendingBytes = 0;

    // 关键帧间隔统计
    public long lastKeyframeUs = 0;
    public long keyframeIntervalUs = 0;

    // 当前格式信息
    public Format currentVideoFormat;
    public Format currentAudioFormat;

    // 带宽统计
    public long totalBytes = 0;
    public int packetCount = 0;

    // Start of the current playback period on the elapsedRealtime clock, or -1 before resetStats.
    public long playbackStartMs = -1;

    public PlaybackStatsTracker(Handler handler, PlayEventListener eventListener) {
        super(handler, eventListener);
    }

    /**
     * 收到数据包时调用
     *
     * @param buffer      数据包缓冲区
     * @param presentTimeUs 呈现时间（微秒）
     * @param isKeyframe  是否关键帧
     */
    public void onSampleReceived(ByteBuffer buffer, long presentTimeUs, boolean isKeyframe) {
        // 首帧统计
        if (!firstFrameRendered && isKeyframe) {
            // 2003 fires once, on the first keyframe sample received. Earlier non-keyframe samples
            // do not trigger it.
            firstFrameRendered = true;
            dispatchEvent(2003, null);
        }

        // 码率统计（bits/sec）
        final int size = buffer.limit();
        // Uses limit(), so bytes before the buffer's position are counted too.
        windowBytes += size;

        // 初始化时间窗口
        if (bitrateWindowStartUs < 0) {
            // The first sample opens the window, so its bytes count toward the first window.
            bitrateWindowStartUs = presentTimeUs;
        }

        // Example: 500,000 bytes over 2,000,000 µs gives 500000 / 2.0 * 8 = 4,000,000 bits per
        // second. Timestamps earlier than the window start never close it.
        long elapsedUs = presentTimeUs - bitrateWindowStartUs;

        // 每2秒计算一次码率
        if (elapsedUs >= 2_000_000) {
            // 码率 = (windowBytes / (elapsedUs / 1_000_000)) * 8 bits per byte
            bitrate = (windowBytes / (elapsedUs / 1_000_000.0f)) * 8;
            // 更新窗口为下一个统计周期
            bitrateWindowStartUs = presentTimeUs;
            windowBytes = 0;  // 重置字节计数
        }

        // 关键帧间隔统计
        if (isKeyframe) {
            // While lastKeyframeUs is 0 or less, the interval comes out as 0. A keyframe at time 0
            // therefore also makes the next keyframe report 0.
            if (lastKeyframeUs <= 0) {
                lastKeyframeUs = presentTimeUs;
            }
            keyframeIntervalUs = presentTimeUs - lastKeyframeUs;
            lastKeyframeUs = presentTimeUs;
        }

        // 缓冲区统计
        if (size > maxBufferSize) {
            // Tracks the largest single sample, not the total buffered.
            maxBufferSize = size;
        }

        // 累计
        totalBytes += size;
        packetCount++;
    }

    /**
     * 帧渲染时调用
     */
    public void onFrameRendered(long presentTimeUs) {
        frameCount++;

        // 帧率统计
        if (fpsWindowStartUs < 0) {
            fpsWindowStartUs = presentTimeUs;
        }

        long elapsedUs = presentTimeUs - fpsWindowStartUs;

        // 每2秒计算一次帧率
        if (elapsedUs >= 2_000_000) {
            // Example: 60 frames over 2,000,000 µs gives 30 fps. videoFps stays 0 until the first
            // window closes.
            videoFps = frameCount / (elapsedUs / 1_000_000.0f);
            frameCount = 0;
            fpsWindowStartUs = presentTimeUs;
        }

        // 大卡顿检测：两帧之间间隔过大
        if (lastFrameUs < 0) {
            // The first rendered frame has a gap of 0.
            lastFrameUs = presentTimeUs;
        }
        long frameGapUs = presentTimeUs - lastFrameUs;
        // 帧率低于6时两帧间隔超过800ms，视为大卡顿
        if (frameGapUs > 800_000 && videoFps < 6 && videoFps > 0) {
            dispatchEvent(2105, null);
        }
        lastFrameUs = presentTimeUs;
    }

    /**
     * Clears the windowed statistics and starts a new playback period. Called on every prepare
     * and seek, so the elapsed time is measured from that point. firstFrameRendered is kept, so
     * event 2003 still fires only once per tracker.
     */
    public void resetStats() {
        fpsWindowStartUs = -1;
        lastFrameUs = -1;
        frameCount = 0;
        bitrateWindowStartUs = -1;
        windowBytes = 0;
        lastSampleTimeUs = -1;
        pendingBytes = 0;
        lastKeyframeUs = 0;
        keyframeIntervalUs = 0;
        playbackStartMs = SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since the last resetStats, or 0 if it was never called.
     */
    public long getPlaybackElapsedTime() {
        if (playbackStartMs < 0) {
            return 0;
        }
        return SystemClock.elapsedRealtime() - playbackStartMs;
    }
}
