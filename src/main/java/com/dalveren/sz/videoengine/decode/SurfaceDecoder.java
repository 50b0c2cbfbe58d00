package com.dalveren.sz.videoengine.decode;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.config.SourceConfig;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.DecoderUtils;
import com.dalveren.sz.videoengine.contracts.FrameDecoder;
import com.dalveren.sz.videoengine.contracts.TextureCallback;

/**
 * The hardware path: MediaCodec decodes the clip into a SurfaceTexture over the given external
 * texture; each decoded frame is latched on the GL thread and handed to the renderer. Timeline
 * time t shows the source at config.startTime + (t - config.sourceStartUs).
 */
public class SurfaceDecoder implements FrameDecoder, SurfaceTexture.OnFrameAvailableListener {
    private static final long TIMEOUT_US = 10000L;

    public final RenderContext context;
    public final SourceConfig config;
    public final GlTexture texture;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public MediaExtractor extractor;
    public MediaCodec codec;
    public final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    public volatile long lastFrameUs = -1;
    public boolean inputDone;
    public boolean outputDone;
    public int width;
    public int height;

    public SurfaceDecoder(RenderContext context, SourceConfig config, GlTexture texture) {
        this.context = context;
        this.config = config;
        this.texture = texture;
    }

    @Override
    public boolean init() {
        try {
            new SurfaceTextureInitializer(this).run();
            surface = new Surface(surfaceTexture);
            extractor = new MediaExtractor();
            extractor.setDataSource(config.path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    width = format.getInteger(MediaFormat.KEY_WIDTH);
                    height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, surface, null, 0);
                    codec.start();
                    extractor.seekTo(config.startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    return true;
                }
            }
        } catch (Exception e) {
            release();
            return false;
        }
        release();
        return false;
    }

    /** The source time shown at timeline time timeStampUs. */
    public long sourceTime(long timeStampUs) {
        long time = config.startTime + Math.max(0, timeStampUs - config.sourceStartUs);
        if (config.endTime > config.startTime && time > config.endTime) {
            time = config.endTime;
        }
        return time;
    }

    @Override
    public void updateFrame(long timeStampUs) {
        if (codec == null) {
            return;
        }
        long target = sourceTime(timeStampUs);
        if (lastFrameUs > target) {
            seekTo(timeStampUs);
        }
        while (!outputDone && lastFrameUs < target) {
            if (!inputDone) {
                int index = codec.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(index), 0);
                    if (size < 0) {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (out >= 0) {
                boolean last = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                boolean show = info.size > 0 && info.presentationTimeUs >= target;
                codec.releaseOutputBuffer(out, show);
                if (show || last) {
                    lastFrameUs = last && !show ? Long.MAX_VALUE : info.presentationTimeUs;
                    outputDone = last;
                }
            }
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        context.runOnGlThread(new TextureCallback() {
            @Override
            public void bindTexture(RenderContext ctx, SSZMediaRenderer renderer) {
                if (surfaceTexture == null) {
                    return;
                }
                surfaceTexture.updateTexImage();
                if (renderer != null) {
                    renderer.updateInputTexture(SurfaceDecoder.this.texture.textureId, width, height,
                            config.sourceMode, false);
                }
                ctx.requestRender();
            }
        });
    }

    @Override
    public void refreshFrame(long timeStampUs) {
        DecoderUtils.seekFrame(this, timeStampUs);
    }

    @Override
    public boolean isFrameReady(long timeStampUs) {
        return lastFrameUs >= sourceTime(timeStampUs);
    }

    @Override
    public void flush() {
        if (codec != null) {
            codec.flush();
        }
        inputDone = false;
        outputDone = false;
    }

    @Override
    public void seekTo(long timeStampUs) {
        if (extractor == null || codec == null) {
            return;
        }
        extractor.seekTo(sourceTime(timeStampUs), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        flush();
        lastFrameUs = -1;
    }

    @Override
    public void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
