package com.dalveren.videorecorder.videoprocessor.picturevideo;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dalveren.videorecorder.offlinerender.OfflineRenderEngine;
import com.dalveren.videorecorder.videoengine.render.FrameRender;
import com.dalveren.videorecorder.videoprocessor.config.EncodeConfig;

/**
 * Stands for the video engine's MediaCodec render of a video file into the GL target (not
 * rebuilt). initData finds the file's video track; decoding onto a GL surface needs the device's
 * codecs and EGL, which this JVM lacks, so initSurface reports failure and nothing is drawn.
 */
public class PictureVideoRender implements OfflineRenderEngine {
    public FrameRender currentRender;
    public String filePath;
    public long startClipTimeMicros;
    public long endClipTimeMicros;
    public long startDesTimeMicros;
    public boolean isLoopMode;
    public MediaExtractor extractor;
    public int videoTrack = -1;

    public PictureVideoRender(Context context) {
    }

    /** Opens the file and selects its first video track; false when there is none. */
    public boolean initData() {
        extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    videoTrack = i;
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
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
        if (extractor != null && videoTrack >= 0) {
            extractor.seekTo(positionUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
    }

    @Override
    public void release() {
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        videoTrack = -1;
    }
}
