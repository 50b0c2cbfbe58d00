package com.dalveren.videorecorder.videoengine.render;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.dalveren.videorecorder.utils.MediaFileInfo;

/** Reads what the renderer needs to know of a media file. */
public final class RenderUtils {
    private RenderUtils() {
    }

    /** Size, rotation and duration of a video (isVideo) or the size of an image; zeros when unreadable. */
    public static MediaFileInfo parseMediaFileInfo(String path, boolean isVideo) {
        MediaFileInfo info = new MediaFileInfo(path, isVideo);
        if (path == null) {
            return info;
        }
        if (!isVideo) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            info.width = Math.max(options.outWidth, 0);
            info.height = Math.max(options.outHeight, 0);
            return info;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            info.durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException ignored) {
            // an unreadable file keeps the zeros
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
        return info;
    }

    static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
