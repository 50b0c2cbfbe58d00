package com.dalveren.sz.mediasdk.export;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.behaviurs.VideoBehaviour;
import com.dalveren.sz.videoengine.config.SourceConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.TrimRange;
import com.dalveren.sz.videoengine.contracts.VideoExporter;
import com.dalveren.sz.videoengine.decode.VideoMetadataLoader;
import com.dalveren.sz.videoengine.extension.TextureCache;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A transition export track: the source video, then each template renderer whose run holds the
 * frame time, fed with its own pictures and videos, then the stickers over them. textureCount
 * numbers the slots that the segments and overlays take.
 */
public class RenderDependOnVideoBehavior implements VideoExporter {
    public int textureCount;
    public final TextureCache textureLoader = new TextureCache();
    public final List<ExportSegment> segments = new ArrayList<>();
    public final List<OverlayLayer> overlays = new ArrayList<>();
    /** The source video, null without a path. */
    public final VideoBehaviour video;

    /** The clip times are milliseconds. */
    public RenderDependOnVideoBehavior(String path, long clipStartMillis, long clipEndMillis,
                                       boolean useSoftDecode, boolean useFfmpegExtractor) {
        if (TextUtils.isEmpty(path)) {
            video = null;
        } else {
            video = new VideoBehaviour();
            video.decoderHolder = new VideoMetadataLoader(new SourceConfig(path,
                    TimeUnit.MILLISECONDS.toMicros(clipStartMillis), TimeUnit.MILLISECONDS.toMicros(clipEndMillis),
                    0L, 0L, useSoftDecode, true, useFfmpegExtractor, null, true));
            video.timeline = new TimeRange(0L, 0L);
        }
    }

    /** Every behaviour this track drives: the video, the segments' layers and the overlays. */
    private List<VideoExporter> children() {
        List<VideoExporter> children = new ArrayList<>();
        if (video != null) {
            children.add(video);
        }
        for (ExportSegment segment : segments) {
            children.addAll(segment.layers);
        }
        for (OverlayLayer overlay : overlays) {
            children.add(overlay.layer);
        }
        return children;
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        for (VideoExporter child : children()) {
            child.setAudioEnabled(enabled);
        }
    }

    @Override
    public SSZMediaOutputInfo getOutputInfo(long timeUs, RenderContext context) {
        return null;
    }

    /** The track's place on the output timeline goes to the source video. */
    @Override
    public void setTrim(TrimRange range) {
        if (video != null) {
            video.setTrim(range);
        }
    }

    @Override
    public boolean canExport(RenderContext context) {
        for (VideoExporter child : children()) {
            child.canExport(context);
        }
        return true;
    }

    @Override
    public void encodeFrame(long timeUs, RenderContext context) {
        for (VideoExporter child : children()) {
            child.encodeFrame(timeUs, context);
        }
    }

    @Override
    public void prepareContext(RenderContext ctx) {
        for (VideoExporter child : children()) {
            child.prepareContext(ctx);
        }
    }

    @Override
    public void writeFrame(long timeUs, RenderContext ctx, SSZMediaRenderer sfr) {
        if (video != null) {
            video.writeFrame(timeUs, ctx, sfr);
        }
        for (final ExportSegment segment : segments) {
            if (timeUs < segment.startMicros || timeUs > segment.endMicros) {
                continue;
            }
            // The layers' textures reach the segment's renderer numbered from its first slot.
            SSZMediaRenderer input = new SSZMediaRenderer() {
                @Override
                public void updateInputTexture(int textureId, int textureWidth, int textureHeight, int index, boolean isReversed) {
                    segment.updateFrame(textureId, textureWidth, textureHeight, index, isReversed);
                }
            };
            for (VideoExporter layer : segment.layers) {
                layer.writeFrame(timeUs, ctx, input);
            }
            segment.source.render((timeUs - segment.startMicros) / 1000000f, null);
        }
        for (OverlayLayer overlay : overlays) {
            if (overlay.contains(timeUs)) {
                overlay.layer.writeFrame(timeUs, ctx, sfr);
            }
        }
    }

    @Override
    public long getFrameTime(long timeUs, RenderContext context) {
        for (VideoExporter child : children()) {
            child.getFrameTime(timeUs, context);
        }
        return timeUs;
    }
}
