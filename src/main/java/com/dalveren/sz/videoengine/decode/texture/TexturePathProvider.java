/*
 * Supplies an image loaded from a file path as pipeline input, or a matching upstream item's
 * texture when one has data. Once a frame is within one second of the range start and no texture
 * exists, renderFrame starts a background bolts Task. That task decodes the image and posts a
 * PathFrameCallback to the GL thread, which sets primaryTexture and activeTexture. After that,
 * each in-range frame sets the input texture directly. The path string serves as the lock between
 * the render thread and the loader, and addRef with setEnabled(false) counts users so the texture
 * is freed only by the last one.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.MediaItem;
import com.dalveren.sz.videoengine.contracts.TextureCallback;
import com.dalveren.videorecorder.videoengine.ClipRule;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class TexturePathProvider extends BaseTextureProvider {

    //后台加载图片的任务，回调通过它读取 provider 与 slot
    public abstract class PathLoader implements Callable<Object> {
        public final TexturePathProvider provider = TexturePathProvider.this;
        public final int slot;

        PathLoader(int slot) {
            this.slot = slot;
        }
    }

    public final String path;
    /**
     * Optional uploader for the bitmap; it is released together with primaryTexture.
     */
    public TextureProvider textureHolder;

    public final long windowMicros = TimeUnit.MILLISECONDS.toMicros(1000L);
    public GlTexture primaryTexture;
    /**
     * The texture last chosen as pipeline input; it stays null until the loader callback has run.
     */
    public GlTexture activeTexture;

    /**
     * Holds the last entry that matched in updateParams; later non-matching entries do not clear
     * it.
     */
    public MediaItem inputEntry;
    /**
     * Starts at 0 and is raised by addRef; disabling with a count of 2 only drops it to 1, while a
     * count of 1 drops to 0 and frees the texture.
     */
    public int refCount;

    public boolean loadStarted;
    /**
     * Set by the background loader; a non-null value means the bitmap load has finished.
     */
    public TextureCallback pendingCallback;

    public static final String TAG = "j";

    public TexturePathProvider(String path) {
        super(null);
        this.path = path;
    }

    public TexturePathProvider(String path, ClipRule config) {
        super(config);
        this.path = path;
        this.config = config;
    }

    public TexturePathProvider(String path, TextureProvider textureProvider, ClipRule config) {
        super(config);
        this.path = path;
        this.textureHolder = textureProvider;
        this.config = config;
    }

    @Override
    public boolean setEnabled(boolean enable) {
        if (enable) {
            return false;
        }
        // Without a loaded texture the count is not touched and false is returned.
        if (null != primaryTexture) {
            --refCount;
            if (refCount <= 0) {
                primaryTexture.release();
                primaryTexture = null;

                if (null != textureHolder) {
                    textureHolder.release();
                }
                FeatureToggle2.logInfo(TAG, path + " SSZTexturePathProvider real release");
            }
            return true;
        }

        return false;
    }

    public void addRef() {
        ++refCount;
    }

    @Override
    public void initParams() {
        if (null == config) {
            return;
        }
        // Both tag and path are set to config.key.
        state.tag = state.path = config.key;
        state.index = config.id;
    }

    @Override
    public void updateParams(Map<String, MediaItem> items, long timeUs, TimeRange timeRange) {
        // Time and range are not checked here; among matching entries, the last one in iteration
        // order is kept.
        if (items != null) {
            for (Map.Entry<String, MediaItem> entry : items.entrySet()) {
                if (null != config && null != entry && entry.getValue() != null && config.matchesKey(entry.getKey()) &&
                    !entry.getValue().tag.equals(entry.getValue().path)) {
                    inputEntry = entry.getValue();
                }
            }
        }
    }

    @Override
    public void renderFrame(final RenderContext context, final TimeRange timeRange, final long timeUs,
        int slot, SSZMediaRenderer pipeline, boolean cached) {

        // For range start 10,000,000, time 8,500,000 gives 1,500,000 > 1,000,000 and returns,
        // while time 9,200,000 gives 800,000 and proceeds.
        if ((timeRange.startTime - timeUs) > windowMicros) {
            return;
        }

        if (!TextUtils.isEmpty(path) && primaryTexture == null) {
            // In range, a pending frame is registered; if a load has already finished, it is
            // signalled ready at once.
            if (timeRange.contains(timeUs)) {
                context.addPendingFrame();

                synchronized (path) {
                    if (null != pendingCallback) {
                        context.onFrameReady();
                    }
                }
            } else if (loadStarted) {
                return;
            }

            loadStarted = true;

            bolts.Task.callInBackground(new PathLoader(slot) {
                @Override
                public Object call() throws Exception {
                    // Decoding and posting happen under the same path lock that renderFrame takes,
                    // so pendingCallback is set before renderFrame can see the load as done.
                    synchronized (path) {
                        Bitmap bitmap = loadScaledBitmap(context, path);
                        pendingCallback = new PathFrameCallback(this, bitmap);
                        context.runOnGlThread(pendingCallback);

                        // onFrameReady is signalled only when the requested time was in range, the
                        // same case in which renderFrame called addPendingFrame.
                        if (timeRange.contains(timeUs)) {
                            context.onFrameReady();
                        }
                        return 1;
                    }

                }
            });
        } else if (activeTexture == null || pipeline == null) {
            return;
        } else if (timeRange.contains(timeUs)) {
            // The cached parameter is overwritten: true only if the upstream item is cached, and
            // false when falling back to the loaded image.
            final MediaItem item = inputEntry;
            if (null != item && item.hasData()) {
                GlTexture texture = item.texture;
                if (texture != null) {
                    activeTexture = texture;
                    cached = item.cached;
                }
            } else {
                activeTexture = primaryTexture;
                cached = false;
            }
            //设输入纹理
            pipeline.updateInputTexture(activeTexture.textureId, activeTexture.width,
                activeTexture.height, slot, cached);
        }
    }
}
