/*
 * Supplies one image file as a clip's input texture. Near the clip, renderFrame loads the bitmap
 * in a background task under a lock on path and queues a TextureUpdateCallback, which builds
 * currentTexture. After that, renderFrame reuses the textures and hands scaledTexture to the
 * renderer. When updateParams finds a matching MediaItem with data, its GL texture is read back
 * and re-uploaded through textureLoader, and it is drawn in place of the file's texture.
 * setEnabled(false) counts references down and frees textures and loader at zero.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.MediaItem;
import com.dalveren.sz.videoengine.contracts.TextureCallback;
import com.dalveren.sz.videoengine.extension.HeadMaskRenderer;
import com.dalveren.videorecorder.videoengine.ClipRule;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import bolts.Task;

public class PathTextureProvider extends BaseTextureProvider {
    public static final String TAG = TexturePathProvider.class.getSimpleName();
    public GlTexture currentTexture;
    public final String path;
    /**
     * Decremented by setEnabled(false); resources are freed once it reaches zero or below.
     */
    public int refCount;
    /**
     * Texture handed to the renderer: either currentTexture or the copy made from textureSource.
     */
    public GlTexture scaledTexture;
    public GlTexture fallbackTexture;
    public boolean loading;
    /**
     * Callback from the latest background load; written and checked under the lock on path.
     */
    public TextureCallback loadTask;
    public MediaItem textureSource;
    public final TextureProvider textureLoader;
    /**
     * One second in microseconds, 1,000,000; renderFrame skips any time earlier than this before
     * the clip start.
     */
    public final long timeoutUs = TimeUnit.MILLISECONDS.toMicros(1000);

    public PathTextureProvider(String str, ClipRule materialConfig) {
        super(materialConfig);
        this.path = str;
        this.config = materialConfig;
        this.textureLoader = new HeadMaskRenderer();
    }

    @Override // com.dalveren.sz.videoengine.decode.texture.BaseTextureProvider, com.dalveren.sz.videoengine.contracts.VideoEncoder
    public boolean setEnabled(boolean z) {
        if (!z && this.currentTexture != null) {
            // With refCount 2, the first disable leaves 1 and keeps the texture, and the second
            // reaches 0 and frees everything. Any disable while a texture exists returns true,
            // even when nothing is freed.
            int count = this.refCount - 1;
            this.refCount = count;
            if (count <= 0) {
                this.currentTexture.release();
                this.currentTexture = null;
                TextureProvider textureProvider = this.textureLoader;
                if (textureProvider != null) {
                    textureProvider.release();
                }
                // The loader's release frees the source copy too, so the next load makes a new one.
                this.fallbackTexture = null;
                FeatureToggle2.i(TAG, this.path + " SSZTexturePathProvider real release");
            }
            return true;
        }
        return false;
    }

    @Override // com.dalveren.sz.videoengine.decode.texture.BaseTextureProvider
    public void updateParams(Map<String, MediaItem> map, long timeUs, TimeRange timeRange) {
        if (map != null) {
            for (Map.Entry<String, MediaItem> entry : map.entrySet()) {
                // Entries whose key does not match the clip, or whose value's tag equals its path,
                // are ignored; when several match, the last one visited wins.
                if (this.config != null && entry != null && entry.getValue() != null && this.config.matchesKey(entry.getKey())) {
                    if (!entry.getValue().tag.equals(entry.getValue().path)) {
                        this.textureSource = entry.getValue();
                    }
                }
            }
        }
    }

    @Override // com.dalveren.sz.videoengine.decode.texture.BaseTextureProvider
    public void renderFrame(final RenderContext renderContext, final TimeRange timeRange, final long timeUs, final int i, SSZMediaRenderer renderer, boolean z) {
        // Example: startTime 5,000,000 and timeUs 3,500,000 differ by 1,500,000, more than
        // timeoutUs, so nothing happens yet.
        if (timeRange.startTime - timeUs > this.timeoutUs) {
            return;
        }
        if (!TextUtils.isEmpty(this.path) && this.currentTexture == null) {
            if (timeRange.contains(timeUs)) {
                // A time inside the range marks a pending frame, and onFrameReady is called
                // straight away when an earlier load has already produced loadTask.
                renderContext.addPendingFrame();
                synchronized (this.path) {
                    if (this.loadTask != null) {
                        renderContext.onFrameReady();
                    }
                }
            } else if (this.loading) {
                return;
            }
            this.loading = true;
            Task.callInBackground(new Callable<Integer>() {
                @Override // java.util.concurrent.Callable
                public Integer call() throws Exception {
                    int result;
                    // Holding the lock on path keeps renderFrame's loadTask check out while the
                    // bitmap is loaded and the callback is created and queued.
                    synchronized (PathTextureProvider.this.path) {
                        RenderContext context = renderContext;
                        int highDensity = 1;
                        if (context.densityDpi < 450) {
                            highDensity = 0;
                        }
                        // Same size rule as loadScaledBitmap, without aspect cropping.
                        int max = Math.max(1440, Math.min(context.displaySize / 2, highDensity != 0 ? 2048 : 1440));
                        Bitmap bitmap = BitmapLoader.prepareForTexture(BitmapLoader.decodeFile(PathTextureProvider.this.path, max));
                        PathTextureProvider.this.loadTask = new TextureUpdateCallback(PathTextureProvider.this, bitmap, i);
                        renderContext.queueTextureCallback(PathTextureProvider.this.loadTask);
                        // Signals the frame only when the time was inside the range, which is the
                        // case where a pending frame was added above.
                        if (timeRange.contains(timeUs)) {
                            renderContext.onFrameReady();
                        }
                        result = 1;
                    }
                    return Integer.valueOf(result);
                }
            });
        } else {
            if (this.scaledTexture == null || renderer == null) {
                return;
            }
            if (!timeRange.contains(timeUs)) {
                // Outside the range the published state carries no texture, yet the renderer still
                // receives scaledTexture below.
                this.state.texture = null;
            } else {
                if (this.textureSource != null && this.textureSource.hasData()) {
                    GlTexture glTexture = this.textureSource.texture;
                    if (glTexture != null) {
                        z = this.textureSource.cached;
                        // The copy from textureSource is made once and kept in fallbackTexture
                        // until setEnabled frees it, so later changes to the source texture are
                        // not copied again.
                        if (this.fallbackTexture == null && this.textureLoader != null) {
                            Bitmap textureBitmap = ChatNetworkUtils.textureToBitmap(null, glTexture.textureId, glTexture.width, glTexture.height, 3553, z);
                            GlTexture loadedTexture = this.textureLoader.loadTexture(textureBitmap);
                            this.fallbackTexture = loadedTexture;
                            this.scaledTexture = loadedTexture;
                            textureBitmap.recycle();
                        }
                    }
                } else {
                    // Without a source item that has data, the file's own texture is used. A
                    // source with data but no texture leaves scaledTexture as it was.
                    this.scaledTexture = this.currentTexture;
                }
                this.state.texture = this.scaledTexture;
            }
            putParam(this.state);
            // z is the source item's cached flag when its texture was used; otherwise it is the
            // caller's value, which encodeSample passes as false.
            renderer.updateInputTexture(this.scaledTexture.textureId, this.scaledTexture.width, this.scaledTexture.height, i, z);
        }
    }

    @Override // com.dalveren.sz.videoengine.decode.texture.BaseTextureProvider
    public void initParams() {
        if (this.config == null) {
            return;
        }
        // The state item is published under config.inputKey as its path, with config.key as its
        // tag.
        this.state.path = this.config.inputKey;
        this.state.tag = this.config.key;
        this.state.index = this.config.id;
        this.state.cached = false;
    }
}
