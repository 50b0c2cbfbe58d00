/*
 * Reads a video file's duration, dimensions and rotation with MediaMetadataRetriever. It stores
 * width and height in display orientation and clamps the config's end time to the file's duration.
 * After one success, later calls to readMetadata return true at once. A failed read leaves
 * metadataLoaded false, so the next call tries again.
 */
package com.dalveren.sz.videoengine.decode;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dalveren.sz.videoengine.config.SourceConfig;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameDecoder;

public class VideoMetadataLoader {

    public FrameDecoder decoder;
    public GlTexture texture;
    public RenderContext context;
    public int width;
    public int height;
    public boolean initialized = false;
    /**
     * Set only when the file has video and reports both width and height.
     */
    public boolean metadataLoaded = false;
    public int rotation;
    public final SourceConfig config;

    public VideoMetadataLoader(SourceConfig config) {
        this.config = config;
    }

    public boolean readMetadata() {
        if (metadataLoaded) {
            return metadataLoaded;
        }
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(config.path);
            // Duration metadata is in milliseconds, so it is multiplied by 1000 to get
            // microseconds. A missing value makes parseLong throw, which is caught and leaves the
            // result false.
            long durationUs = Long.parseLong(mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;

            String hasVideo = mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            // Files without a video track fall through and return false.
            if (!TextUtils.isEmpty(hasVideo) && hasVideo.equals("yes")) {
                // 判断是否裁剪
                if (config.endTime - config.startTime > durationUs) {
                    // Example: start 0 and end 12,000,000 µs on a 10 s file set the end to
                    // 10,000,000. The start time is left unchanged.
                    config.endTime = durationUs;
                }
                final String widthStr = mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                final String heightStr = mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                final String rotationStr = mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

                // Without both dimensions, metadataLoaded stays false even though the end time may
                // already have been clamped.
                if (widthStr != null && heightStr != null) {
                    width = Integer.valueOf(widthStr);
                    height = Integer.valueOf(heightStr);
                    if (rotationStr != null) {
                        //旋转90或270度的视频需交换宽高
                        rotation = Integer.valueOf(rotationStr);
                        // Example: a 1920x1080 recording with rotation 90 is stored as width 1080
                        // and height 1920.
                        if (rotation == 90 || rotation == 270) {
                            int temp = width;
                            width = height;
                            height = temp;
                        }
                    }

                    // Sets the flag and returns true in one step. The finally block still releases
                    // the retriever.
                    return metadataLoaded = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released on every path, and an exception from release is only
            // printed.
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return metadataLoaded;
    }
}
