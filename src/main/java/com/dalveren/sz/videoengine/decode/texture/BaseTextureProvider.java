/*
 * Shared frame path for texture providers tied to a ClipRule. encodeSample picks the clip's id and
 * time range, lets the subclass read inputs from paramMap through updateParams, then calls
 * renderFrame. putParam publishes a MediaItem into the states map of the hook's owner.
 * loadScaledBitmap loads a bitmap from a path with a size bound taken from screen density and
 * display size, and crops it when the ClipRule's aspect config asks.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.videoengine.behaviurs.TextureMapBehaviour;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.MediaItem;
import com.dalveren.sz.videoengine.contracts.VideoEncoder;
import com.dalveren.sz.videoengine.extension.EffectHook;
import com.dalveren.videorecorder.videoengine.AspectConfig;
import com.dalveren.videorecorder.videoengine.ClipRule;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.util.Map;

/**
 * Base for providers that draw a ClipRule's texture. Subclasses supply initParams,
 * updateParams and renderFrame.
 */
public abstract class BaseTextureProvider implements VideoEncoder {
    public ClipRule config;
    public EffectHook hook;
    public Map<String, MediaItem> paramMap;
    public MediaItem state;

    public abstract void initParams();

    public abstract void renderFrame(RenderContext renderContext, TimeRange timeRange, long timeUs, int i, SSZMediaRenderer renderer, boolean z);

    public abstract void updateParams(Map<String, MediaItem> map, long timeUs, TimeRange timeRange);

    public BaseTextureProvider(ClipRule materialConfig) {
        this.config = materialConfig;
        this.state = new MediaItem();
        // initParams runs inside this constructor, before any subclass field initializers or
        // constructor body, so an override may rely only on config and state set just above.
        initParams();
    }

    @Override // com.dalveren.sz.videoengine.contracts.VideoEncoder
    public boolean setEnabled(boolean z) {
        return false;
    }

    @Override // com.dalveren.sz.videoengine.contracts.VideoEncoder
    public void encodeSample(RenderContext renderContext, TimeRange timeRange, long timeUs, int i, SSZMediaRenderer renderer) {
        ClipRule materialConfig;
        // With both a render context and a config, the clip's own id and time range replace the
        // caller's i and timeRange; otherwise the caller's values pass through.
        if (renderContext != null && (materialConfig = this.config) != null) {
            i = materialConfig.id;
            timeRange = materialConfig.timeRange;
        }
        updateParams(this.paramMap, timeUs, timeRange);
        renderFrame(renderContext, timeRange, timeUs, i, renderer, false);
    }

    public void putParam(MediaItem mediaItem) {
        Map<String, MediaItem> map;
        EffectHook effectHook = this.hook;
        // Returns without storing when there is no hook, its owner reference yields null, or the
        // owner's states map is null. A hook that is not a TextureMapBehaviour.OwnerRef makes the
        // cast throw ClassCastException.
        if (effectHook == null || ((TextureMapBehaviour.OwnerRef) effectHook).owner.get() == null || (map = ((TextureMapBehaviour.OwnerRef) this.hook).owner.get().states) == null) {
            return;
        }
        // Keyed by the item's path, so a later item with the same path replaces the earlier one.
        map.put(mediaItem.path, mediaItem);
    }

    public Bitmap loadScaledBitmap(RenderContext renderContext, String str) {
        int density = renderContext.densityDpi;
        int highDensity = 1;
        if (density < 450) {
            highDensity = 0;
        }
        // Density below 450 gives 1440. Otherwise the value is half the display size, held between
        // 1440 and 2048: density 480 and displaySize 3200 give min(1600, 2048) = 1600, then
        // max(1440, 1600) = 1600.
        int max = Math.max(1440, Math.min(renderContext.displaySize / 2, highDensity != 0 ? 2048 : 1440));
        ClipRule materialConfig = this.config;
        if (materialConfig != null) {
            AspectConfig aspectConfig = materialConfig.aspectConfig;
            if (aspectConfig != null && aspectConfig.ratioMode != -1) {
                // A ratioMode of -1 skips cropping; 0 crops to 9:16 and any other value to 1:1.
                Bitmap decoded = BitmapLoader.decodeFile(str, max);
                int ratioMode = aspectConfig.ratioMode;
                // Crop to 1:1 or 9:16 depending on the ratio mode.
                return BitmapLoader.prepareForTexture(BitmapLoader.cropToRatio(decoded, ratioMode != 0 ? 1 : 9, ratioMode != 0 ? 1 : 16, true));
            }
        }
        return BitmapLoader.prepareForTexture(BitmapLoader.decodeFile(str, max));
    }
}
