/*
 * Holds process-wide engine settings in private static fields with plain getters and setters, plus
 * three calls that delegate to SSPEditorUtils and SSPEditorLogger. Nothing is validated or
 * synchronised here: a setter simply stores its argument and later reads see it. Within the
 * document, SSPEditorClip is the one reader of a value from this class, checking
 * getEnableMmcAeEffect when it builds an effect clip.
 */
package com.dalveren.sz.sspeditor;

import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sargeras.utils.SSPEditorUtils;

/**
 * Field defaults, read through the setter annotations: both demuxer types start at 2, FFMPEG; the
 * video decoder at 1, MEDIA_CODEC; the audio decoder at 2, FFMPEG; the sample format at 1, S16.
 * The memory size cap 100 * 1024 * 1024 is worked out in int arithmetic as 104,857,600, well below
 * the int limit, then widened to long.
 */
public class SSPEditorConfig {
    // video preferred demuxer type
    private static int videoPreferredDemuxerType = 2;
    // audio preferred demuxer type
    private static int audioPreferredDemuxerType = 2;

    // video preferred decoder type
    private static int videoPreferredDecoderType = 1;
    // audio preferred decoder type
    private static int audioPreferredDecoderType = 2;

    // ffmpeg decoding thread count
    private static int ffmpegDecodingThreadCount = 5;

    // video decode cache capacity
    private static int videoDecodingCacheCapacity = 3;

    // audio decode cache capacity
    private static int audioDecodingCacheCapacity = 6;

    // continuous seek cache capacity
    private static int continuousSeekCacheCapacity = 32;
    // audio sample rate
    private static int sampleRate = 44100;

    // audio channels
    private static int channels = 2;

    // sample format
    private static int sampleFormat = 1;

    // keep last frame when reach decoder's end
    private static boolean keepLastFrameWhenEos = true;

    // view frame cache & memory capacity
    private static long memoryCacheCountCapacity = 100;
    // view frame cache & memory capacity
    private static long memoryCacheSizeCapacity = 100 * 1024 * 1024;

    // resource decoder caching optimization strategy
    private static boolean enableDecoderOptimStrategy = false;

    /**
     * Defaults to true; in this class only its own getter and setter touch it.
     */
    private static boolean enableMmcAfx = true;

    /**
     * Read by the three-argument SSPEditorClip constructor; when false, clips built that way log
     * an error and keep a 0 handle, so all their getters return defaults. Turning it off later
     * leaves existing clips untouched.
     */
    private static boolean enableMmcAeEffect = true;


    /**
     * Clearing the image cache is left wholly to SSPEditorUtils; this class keeps no cache of its
     * own.
     */
    public static void cleanupImageCache() {
        SSPEditorUtils.cleanupImageCache();
    }

    public static int getAudioDecodingCacheCapacity() {
        return audioDecodingCacheCapacity;
    }

    public static int getAudioPreferredDecoderType() {
        return audioPreferredDecoderType;
    }

    public static int getAudioPreferredDemuxerType() {
        return audioPreferredDemuxerType;
    }

    public static int getChannels() {
        return channels;
    }

    public static int getContinuousSeekCacheCapacity() {
        return continuousSeekCacheCapacity;
    }

    public static boolean getEnableDecoderOptimStrategy() {
        return enableDecoderOptimStrategy;
    }

    public static boolean getEnableMmcAeEffect() {
        return enableMmcAeEffect;
    }

    public static boolean getEnableMmcAfx() {
        return enableMmcAfx;
    }

    public static int getFFmpegDecodingThreadCount() {
        return ffmpegDecodingThreadCount;
    }

    public static boolean getKeepLastFrameWhenEos() {
        return keepLastFrameWhenEos;
    }

    public static long getMemoryCacheCountCapacity() {
        return memoryCacheCountCapacity;
    }

    public static long getMemoryCacheSizeCapacity() {
        return memoryCacheSizeCapacity;
    }

    public static int getSampleFormat() {
        return sampleFormat;
    }

    public static int getSampleRate() {
        return sampleRate;
    }

    public static int getVideoDecodingCacheCapacity() {
        return videoDecodingCacheCapacity;
    }

    public static int getVideoPreferredDecoderType() {
        return videoPreferredDecoderType;
    }

    public static int getVideoPreferredDemuxerType() {
        return videoPreferredDemuxerType;
    }

    /**
     * Log routing lives in SSPEditorLogger; level, listener and context are handed over unchanged,
     * and listeners implement SSPEditorLogCallbackListener.onLog.
     */
    public static void registerLogCallback(int level, SSPEditorLogCallbackListener listener, Object userContext) {
        SSPEditorLogger.registerLogCallback(level, listener, userContext);
    }

    /**
     * Capacity setters take any int, including zero or negatives, and store it unchanged; no check
     * keeps the value in range.
     */
    public static void setAudioDecodingCacheCapacity(int audioDecodingCacheCapacity) {
        SSPEditorConfig.audioDecodingCacheCapacity = audioDecodingCacheCapacity;
    }

    public static void setAudioPreferredDecoderType(@SSPEditorDecoderType int audioPreferredDecoderType) {
        SSPEditorConfig.audioPreferredDecoderType = audioPreferredDecoderType;
    }

    public static void setAudioPreferredDemuxerType(@SSPEditorDemuxerType int audioPreferredDemuxerType) {
        SSPEditorConfig.audioPreferredDemuxerType = audioPreferredDemuxerType;
    }

    public static void setChannels(int channels) {
        SSPEditorConfig.channels = channels;
    }

    /**
     * Unlike the other setters, this stores nothing here and passes the level straight to
     * SSPEditorLogger.
     */
    public static void setConsoleLogLevel(@SSPEditorLogLevel int level) {
        SSPEditorLogger.setConsoleLogLevel(level);
    }

    public static void setContinuousSeekCacheCapacity(int continuousSeekCacheCapacity) {
        SSPEditorConfig.continuousSeekCacheCapacity = continuousSeekCacheCapacity;
    }

    public static void setEnableDecoderOptimStrategy(boolean enabled) {
        SSPEditorConfig.enableDecoderOptimStrategy = enabled;
    }

    public static void setEnableMmcAeEffect(boolean enableMmcAeEffect) {
        SSPEditorConfig.enableMmcAeEffect = enableMmcAeEffect;
    }

    public static void setEnableMmcAfx(boolean enableMmcAfx) {
        SSPEditorConfig.enableMmcAfx = enableMmcAfx;
    }


    public static void setFFmpegDecodingThreadCount(int ffmpegDecodingThreadCount) {
        SSPEditorConfig.ffmpegDecodingThreadCount = ffmpegDecodingThreadCount;
    }

    public static void setKeepLastFrameWhenEos(boolean keepLastFrameWhenEos) {
        SSPEditorConfig.keepLastFrameWhenEos = keepLastFrameWhenEos;
    }

    public static void setMemoryCacheCountCapacity(long memoryCacheCountCapacity) {
        SSPEditorConfig.memoryCacheCountCapacity = memoryCacheCountCapacity;
    }

    public static void setMemoryCacheSizeCapacity(long memoryCacheSizeCapacity) {
        SSPEditorConfig.memoryCacheSizeCapacity = memoryCacheSizeCapacity;
    }

    /**
     * The default of 1 is S16; as with the other IntDef setters, the annotation is not enforced at
     * runtime.
     */
    public static void setSampleFormat(@SSPEditorAudioSampleFormat int sampleFormat) {
        SSPEditorConfig.sampleFormat = sampleFormat;
    }

    public static void setSampleRate(int sampleRate) {
        SSPEditorConfig.sampleRate = sampleRate;
    }

    public static void setVideoDecodingCacheCapacity(int videoDecodingCacheCapacity) {
        SSPEditorConfig.videoDecodingCacheCapacity = videoDecodingCacheCapacity;
    }

    public static void setVideoPreferredDecoderType(@SSPEditorDecoderType int videoPreferredDecoderType) {
        SSPEditorConfig.videoPreferredDecoderType = videoPreferredDecoderType;
    }

    public static void setVideoPreferredDemuxerType(@SSPEditorDemuxerType int videoPreferredDemuxerType) {
        SSPEditorConfig.videoPreferredDemuxerType = videoPreferredDemuxerType;
    }

}
