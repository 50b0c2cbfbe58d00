/*
 * Decodes one picture file off the GL thread and supplies the resulting texture to a renderer
 * while playback is inside a time range. While no texture exists, renderFrame starts a background
 * decode sized from the display. The decoded bitmap goes to a FrameCallback that is queued on the
 * GL thread. Once decoderContext is non-null, later calls pass its id and size to the session for
 * in-range times. The sourcePath lock guards frameListener between renderFrame and the background
 * task, and setEnabled(false) releases the texture.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;
import android.text.TextUtils;

import bolts.Task;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.videoengine.contracts.TextureCallback;
import com.dalveren.sz.videoengine.contracts.MediaItem;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.videorecorder.videoengine.ClipRule;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 将图片解码为纹理，供播放时渲染
 */

public class BitmapTextureDecoder extends BaseTextureProvider {
    /**
     * Also the monitor that guards frameListener between renderFrame and the background decode
     * task.
     */
    public final String sourcePath;
    /**
     * Once non-null, renderFrame stops decoding and hands this texture to the session instead;
     * setEnabled(false) releases and clears it.
     */
    public GlTexture decoderContext;
    public TextureCallback frameListener;
    /**
     * Latched by renderFrame; once true, no further decode is started by this decoder.
     */
    public boolean closeToTarget;

    // 当前位置靠近目标区域可以提前渲染
    public final long thresholdMicros = TimeUnit.MILLISECONDS.toMicros(1000);

    /** What a decoded picture's upload needs: its decoder, its renderer slot and cache flag. */
    public static class FrameLoader {
        public final BitmapTextureDecoder decoder;
        public final int slot;
        public final boolean cached;

        public FrameLoader(BitmapTextureDecoder decoder, int slot, boolean cached) {
            this.decoder = decoder;
            this.slot = slot;
            this.cached = cached;
        }
    }

    public BitmapTextureDecoder(ClipRule config, String path) {
        super(config);
        this.sourcePath = path;
    }

    @Override
    public void initParams() {
        if (config == null) {
            return;
        }
        state.path = config.inputKey;
        state.texture = null;
        state.buffer = null;
        state.tag = state.path;
    }

    @Override
    public void updateParams(Map<String, MediaItem> dictionary, final long playingTime, final TimeRange range) {
    }

    @Override
    public void renderFrame(final RenderContext renderContext, final TimeRange range, final long playingTime, int index,
            SSZMediaRenderer session, boolean textureUpdated) {
        // A decode starts only with a non-empty path, no texture yet and closeToTarget still
        // false; each pass through this branch queues its own background task.
        if (!TextUtils.isEmpty(sourcePath) && decoderContext == null && !closeToTarget) {
            // Example: range.endTime 5,000,000 µs and playingTime 4,500,000 µs leave 500,000 µs,
            // under the 1,000,000 µs threshold, so closeToTarget becomes true.
            closeToTarget = range.endTime - playingTime < thresholdMicros;
            if (range.contains(playingTime)) {
                // beginFrame is followed by endFrame here only if an earlier decode already set
                // frameListener, and by the background task after it queues its upload if
                // playingTime is in range.
                renderContext.beginFrame();
                synchronized (sourcePath) {
                    if (frameListener != null) {
                        renderContext.endFrame();
                    }
                }
            }
            Task.callInBackground(new Callable() {
                @Override
                public Object call() throws Exception {
                    boolean isHeightRate = renderContext.densityDpi >= 450;
                    // Below 450 dpi this is always 1440; at 450 dpi or more, half the display size
                    // is clamped to 1440..2048, so 3200 gives 1600, 2000 gives 1440 and 5000 gives
                    // 2048.
                    int size = Math.max(1440, Math.min(renderContext.displaySize / 2, isHeightRate ? 2048 : 1440));
                    Bitmap sampler = BitmapLoader.normalize(BitmapLoader.decodeScaled(sourcePath, size));
                    // The decode runs unlocked; only the bind runs under the sourcePath lock, so
                    // renderFrame never waits on the decode nor sees a half-set frameListener.
                    synchronized (sourcePath) {
                        // The slot and cache flag are the index and textureUpdated values captured
                        // from this renderFrame call.
                        FrameCallback listener = new FrameCallback(new FrameLoader(BitmapTextureDecoder.this, index, textureUpdated), sampler);
                        frameListener = listener;
                        renderContext.runOnGlThread(listener);
                        if (range.contains(playingTime)) {
                            renderContext.endFrame();
                        }
                        return 1;
                    }
                }
            });
        } else if (decoderContext != null && session != null && range.contains(playingTime)) {
            // The texture already exists, so its id and size go to the session for this slot.
            session.updateInputTexture(decoderContext.textureId, decoderContext.width, decoderContext.height,
                    index, textureUpdated);
        }
    }

    @Override
    public boolean setEnabled(boolean enabled) {
        // Only disabling has an effect; the result is true only when a texture was actually
        // released, so a second call returns false.
        if (!enabled) {
            if (decoderContext != null) {
                decoderContext.release();
                decoderContext = null;
                return true;
            }
        }
        return false;
    }
}
