/*
 * Presents one extractor interface over two backends, the platform MediaExtractor and
 * FfmpegExtractor, with the backend chosen by a flag at construction. Every sample and track
 * method forwards to whichever backend the flag currently selects. setDataSource2 can switch
 * backends when opening the source fails, so callers should open the source before selecting
 * tracks or reading samples. Callers must also call release on the wrapper to free the backend in
 * use.
 */
package com.dalveren.sz.mediasdk.mediautils.bean.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dalveren.sz.ffmpeg.FfmpegExtractor;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 提取器封装类，封装硬解与软解提取器
 */
public class MediaExtractorWrapper {
    /**
     * Chooses the backend for every call, and setDataSource2 may flip it after a failed open.
     */
    public boolean useSoftExtractor = false;
    /**
     * Only the backend matching useSoftExtractor is non-null; the other is left null by the
     * constructor or set to null on fallback.
     */
    public MediaExtractor mediaExtractor;
    public FfmpegExtractor ffmpegExtractor;
    public int selectedTrack = Integer.MIN_VALUE;
    /**
     * Path passed to setDataSource2, stored before any open attempt so it is kept even when both
     * backends fail.
     */
    public String dataSource;
    public MediaExtractorWrapper(boolean useSoftExtractor) {
        this.useSoftExtractor = useSoftExtractor;
        if(useSoftExtractor){
            FeatureToggle2.logInfo("BlackList", "Extractor: SoftExtractor");
            ffmpegExtractor = new FfmpegExtractor();
        }else {
            FeatureToggle2.logInfo("BlackList", "Extractor: HardWareExtractor");
            mediaExtractor = new MediaExtractor();
        }
    }
    public boolean advanceSample() {
        if(useSoftExtractor) {
            return ffmpegExtractor.advance();
        } else {
            return mediaExtractor.advance();
        }
    }

    public int getSampleFlags() {
        if(useSoftExtractor) {
            return ffmpegExtractor.getSampleFlags();
        } else {
            return mediaExtractor.getSampleFlags();
        }
    }

    public long getSampleTime() {
        if(useSoftExtractor) {
            return ffmpegExtractor.getSampleTime();
        } else {
            return mediaExtractor.getSampleTime();
        }
    }

    public int getSampleTrackIndex() {
        if(useSoftExtractor) {
            return ffmpegExtractor.getSampleTrackIndex();
        } else {
            return mediaExtractor.getSampleTrackIndex();
        }
    }

    public final int getTrackCount() {
        if(useSoftExtractor) {
            return ffmpegExtractor.getTrackCount();
        } else {
            return mediaExtractor.getTrackCount();
        }
    }

    public MediaFormat getTrackFormat(int index) {
        if(useSoftExtractor) {
            return ffmpegExtractor.getTrackFormat(index);
        } else {
            return mediaExtractor.getTrackFormat(index);
        }
    }

    public int readSampleData(ByteBuffer byteBuffer, int offset) {
        if(useSoftExtractor) {
            return ffmpegExtractor.readSampleData(byteBuffer, offset);
        } else {
            return mediaExtractor.readSampleData(byteBuffer, offset);
        }
    }

    /**
     * Releases only the active backend, since the other one is null or was already released during
     * a fallback.
     */
    public final void release() {
        if(useSoftExtractor) {
            ffmpegExtractor.release();
        } else {
            mediaExtractor.release();
        }
    }

    public void seekTo(long timeUs, int mode) {
        if(useSoftExtractor) {
            ffmpegExtractor.seekTo(timeUs, mode);
        } else {
            mediaExtractor.seekTo(timeUs, mode);
        }
    }

    public void selectTrack(int index) {
        if(useSoftExtractor) {
            ffmpegExtractor.selectTrack(index);
        } else {
            mediaExtractor.selectTrack(index);
        }
    }

    /**
     * Tries the selected backend first; on any Exception it releases that backend, opens the same
     * path with the other one and updates useSoftExtractor. The fallback is tried once, so a
     * failure there propagates to the caller.
     */
    public void setDataSource2(String path) throws IOException {
        this.dataSource = path;
        if(useSoftExtractor){
            //使用软解
            try {
                ffmpegExtractor.setDataSource(path);
            } catch (Exception e){
                //如果软解解析失败，需要使用硬解
                useSoftExtractor = false;
                // The failed backend is released before its reference is dropped, so its resources
                // are freed now rather than left to garbage collection.
                ffmpegExtractor.release();
                ffmpegExtractor = null;
                mediaExtractor = new MediaExtractor();
                mediaExtractor.setDataSource(path);
            }
        }else{
            //使用硬解
            try {
                mediaExtractor.setDataSource(path);
            } catch (Exception e){
                //如果硬解解析失败，需要使用软解
                useSoftExtractor = true;
                mediaExtractor.release();
                mediaExtractor = null;
                // A new FfmpegExtractor is needed because the constructor created only the
                // hardware extractor.
                ffmpegExtractor = new FfmpegExtractor();
                ffmpegExtractor.setDataSource(path);
            }

        }
    }
}
