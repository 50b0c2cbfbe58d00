/*
 * Feeds decoded video frames for a clip to rendering, creating the frame decoder lazily and
 * dropping it after the clip. Once the time is within a second of the clip start, encodeSample
 * builds a TextureFrameDecoder, optionally wrapped in a DecoderHandler on its own HandlerThread.
 * It then asks the decoder for each in-range frame that is not ready yet.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameDecoder;
import com.dalveren.sz.videoengine.contracts.VideoEncoder;
import com.dalveren.sz.videoengine.decode.DecoderHandler;
import com.dalveren.sz.videoengine.decode.MediaDecoder;
import com.dalveren.sz.videoengine.decode.TextureFrameDecoder;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.util.concurrent.TimeUnit;

public class VideoFrameProvider implements VideoEncoder {
    public final MediaDecoder decoderSource;
    public FrameDecoder decoder;
    public boolean initialized;
    public final String path;
    public final boolean useHandlerThread;
    public final long timeoutUs = TimeUnit.MILLISECONDS.toMicros(1000);

    public VideoFrameProvider(String str, MediaDecoder mediaDecoder, boolean z) {
        this.path = str;
        this.decoderSource = mediaDecoder;
        this.useHandlerThread = z;
    }

    @Override // com.dalveren.sz.videoengine.contracts.VideoEncoder
    public boolean setEnabled(boolean z) {
        // Releases any decoder whatever z is, and clears initialized so the next encodeSample near
        // the clip rebuilds it; false means there was nothing to release.
        FrameDecoder frameDecoder = this.decoder;
        if (frameDecoder != null) {
            frameDecoder.release();
            FeatureToggle2.i("SSZTextureFrameProvider", " release");
            this.decoder = null;
            this.initialized = false;
            return true;
        }
        return false;
    }

    @Override // com.dalveren.sz.videoengine.contracts.VideoEncoder
    public void encodeSample(RenderContext renderContext, TimeRange timeRange, long timeUs, int i, SSZMediaRenderer renderer) {
        long start = timeRange.startTime;
        // Example: startTime 10,000,000 and timeUs 9,200,000 differ by 800,000, under timeoutUs,
        // so the decoder is built. If init returns false, initialized stays false and the next
        // call releases that decoder and builds a new one.
        if (!this.initialized && !TextUtils.isEmpty(this.path) && start - timeUs < this.timeoutUs) {
            setEnabled(false);
            if (this.useHandlerThread) {
                TextureFrameDecoder textureDecoder = new TextureFrameDecoder(renderContext, timeRange, this.decoderSource, this.path, i);
                HandlerThread thread = new HandlerThread("SSZFrameDecoder");
                thread.start();
                this.decoder = new DecoderHandler(thread.getLooper(), textureDecoder);
            } else {
                this.decoder = new TextureFrameDecoder(renderContext, timeRange, this.decoderSource, this.path, i);
            }
            this.initialized = this.decoder.init();
        }
        if (timeRange.contains(timeUs)) {
            FrameDecoder frameDecoder = this.decoder;
            // A frame that is not ready yet is marked pending before updateFrame is asked for it.
            if (frameDecoder != null && !frameDecoder.isFrameReady(timeUs)) {
                renderContext.addPendingFrame();
                this.decoder.updateFrame(timeUs);
            }
        } else if (timeUs > timeRange.endTime) {
            // setEnabled ignores its argument, so once timeUs passes endTime the decoder is
            // released whatever the paused flag holds.
            setEnabled(renderContext.state.paused);
        }
    }
}
