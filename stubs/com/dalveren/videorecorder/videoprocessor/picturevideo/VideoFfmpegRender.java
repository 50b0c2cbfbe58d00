package com.dalveren.videorecorder.videoprocessor.picturevideo;

import android.content.Context;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.videorecorder.offlinerender.OfflineRenderEngine;
import com.dalveren.videorecorder.videoengine.render.FrameRender;
import com.dalveren.videorecorder.videoprocessor.config.EncodeConfig;

import java.io.File;
import java.util.List;

/**
 * Stands for the video engine's FFmpeg render of a video file into the GL target, with render
 * stages before and after the frame (not rebuilt). Without the native FFmpeg library nothing can
 * be decoded: initData needs the library and the file, and initSurface reports failure.
 */
public class VideoFfmpegRender implements OfflineRenderEngine {
    public List<FrameRender> beforeRenderList;
    public List<FrameRender> afterRenderList;
    public FrameRender currrentRender;
    public String filePath;
    public long startClipTimeMicros;
    public long endClipTimeMicros;
    public long startDesTimeMicros;
    public boolean isLoopMode;

    public VideoFfmpegRender(Context context) {
    }

    public boolean initData() {
        return FfmpegLibrary.isAvailable() && filePath != null && new File(filePath).isFile();
    }

    public boolean initSurface(EncodeConfig config) {
        return false;
    }

    @Override
    public int renderInAction(long timestampNs) {
        return -1;
    }

    @Override
    public void seekTo(long positionUs) {
    }

    @Override
    public void release() {
    }
}
