package com.dalveren.sz.mediasdk.ui.uti;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.dalveren.sz.mediasdk.data.SSZMediaAudioTrackModel;
import com.dalveren.sz.mediasdk.export.ExportMediaConfig;
import com.dalveren.sz.mediasdk.export.MediaExporter;
import com.dalveren.sz.mediasdk.mediaexport.ExportCoordinate;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

/**
 * Records a split-out audio file as one of the entity's audio tracks, under the track key the
 * exporter reads it by, and adds an export's video and sticker tracks.
 */
public final class TrackRegistrar {
    private TrackRegistrar() {
    }

    public static void registerAudioTrack(MediaEditBottomBarEntity entity, String audioPath, String trackKey) {
        SSZMediaAudioTrackModel trackModel = new SSZMediaAudioTrackModel(audioPath, FeatureToggle2.getAudioDuration(audioPath));
        trackModel.setAudioBitRate(FeatureToggle2.getAudioBitRate(audioPath));
        entity.getAudioTrackMap().put(trackKey, trackModel);
    }

    /** Soft encoding when no hardware H.264 encoder takes width x height. */
    public static boolean shouldSoftEncode(int width, int height) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type)
                        && info.getCapabilitiesForType(type).getVideoCapabilities().isSizeSupported(width, height)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The entity's video from startMs for durationMs, over the whole width x height frame. */
    public static void addMainTrack(MediaEditBottomBarEntity entity, long startMs, long durationMs, int width, int height,
                                    MediaExporter.ExportBuilder builder) {
        ExportMediaConfig video = new ExportMediaConfig();
        video.mediaType = 3;
        video.path = entity.getPath();
        video.startTimeMillis = 0;
        video.endTimeMillis = durationMs;
        video.clipStartTimeMillis = startMs;
        video.clipEndTimeMillis = startMs + durationMs;
        FeatureToggle2.info("media_sdk", "Export main track " + width + "x" + height + " " + video.path);
        builder.addConfig(video);
    }

    /**
     * Each sticker of the entity, GIF or picture, over its time inside the exported span and at its
     * place in the frame (its size scaled, around its pivot, as fractions of the video view).
     */
    public static void addStickerTrack(MediaEditBottomBarEntity entity, long startMs, long durationMs,
                                       MediaExporter.ExportBuilder builder) {
        for (StickerCompressEntity sticker : entity.getMediaRenderEntity().getStickerCompressEntityList()) {
            ExportMediaConfig config = new ExportMediaConfig();
            config.mediaType = sticker.isGif() ? 5 : 6;
            config.path = sticker.getPath();
            config.startTimeMillis = Math.max(0, sticker.getStartTime() - startMs);
            config.endTimeMillis = sticker.getEndTime() > sticker.getStartTime()
                    ? Math.min(durationMs, sticker.getEndTime() - startMs) : durationMs;
            if (sticker.getVideoParentWidth() > 0 && sticker.getVideoParentHeight() > 0) {
                float width = sticker.getStickerWidth() * sticker.getScale() / sticker.getVideoParentWidth();
                float height = sticker.getStickerHeight() * sticker.getScale() / sticker.getVideoParentHeight();
                config.coordinate = new ExportCoordinate(sticker.getPivotCenterXPos() - width / 2,
                        sticker.getPivotCenterYPos() - height / 2, width, height);
            }
            builder.addConfig(config);
        }
    }
}
