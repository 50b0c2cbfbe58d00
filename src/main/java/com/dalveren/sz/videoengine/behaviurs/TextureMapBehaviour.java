/*
 * Renders several named texture providers on every frame, in insertion order. canExport is active
 * when the map is non-empty, and it points every provider's hook at a weak owner reference.
 * writeFrame clears the shared states map, has each provider encode the frame, and assigns that
 * same map to every provider's paramMap. setAudioEnabled passes its flag to every provider.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.EngineUtils;
import com.dalveren.sz.videoengine.contracts.MediaItem;
import com.dalveren.sz.videoengine.contracts.TrimRange;
import com.dalveren.sz.videoengine.contracts.VideoExporter;
import com.dalveren.sz.videoengine.decode.texture.BaseTextureProvider;
import com.dalveren.sz.videoengine.extension.EffectHook;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class TextureMapBehaviour implements VideoExporter {

    /**
     * Insertion order from the constructor's LinkedHashMap fixes the order in which providers
     * render.
     */
    public Map<String, BaseTextureProvider> decoders;
    /**
     * A single map shared by all providers, emptied at the start of each writeFrame.
     */
    public Map<String, MediaItem> states;
    /**
     * Holds the provider currently rendering, and the last provider once writeFrame returns.
     */
    public BaseTextureProvider currentDecoder;

    public boolean active;
    public OwnerRef ownerRef;

    public TextureMapBehaviour(LinkedHashMap<String, BaseTextureProvider> decoders) {
        this.decoders = decoders;
        states = new LinkedHashMap<>();
        // Providers reach this behaviour only through a weak reference, so holding the hook does
        // not keep the behaviour reachable.
        ownerRef = new OwnerRef(this);
    }

    @Override
    public void prepareContext(RenderContext context) {
        EngineUtils.applyContext(this, context);
    }

    @Override
    public boolean canExport(RenderContext context) {
        // A null or empty map leaves the behaviour inactive, so writeFrame calls canExport again
        // on every frame.
        active = decoders != null && decoders.size() > 0;
        if (decoders != null) {
            for (BaseTextureProvider provider : decoders.values()) {
                provider.hook = ownerRef;
            }
        }
        return active;
    }

    @Override
    public void setTrim(TrimRange trim) {
        EngineUtils.applyTrim(this, trim);
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        if (decoders != null) {
            for (BaseTextureProvider provider : decoders.values()) {
                provider.setEnabled(enabled);
            }
        }
    }

    @Override
    public SSZMediaOutputInfo getOutputInfo(long timestamp, RenderContext context) {
        return null;
    }

    @Override
    public void writeFrame(long timestamp, RenderContext context, SSZMediaRenderer renderer) {
        if (!active) {
            canExport(context);
        }
        states.clear();
        for (Map.Entry<String, BaseTextureProvider> es : decoders.entrySet()) {
            currentDecoder = es.getValue();
            // Each provider receives a null time range and mode 0, so this behaviour applies no
            // trim window of its own.
            currentDecoder.encodeSample(context, null, timestamp, 0, renderer);
            // After each provider renders, every provider's paramMap is set to states, so all of
            // them share one map that is empty at the start of each frame.
            for (BaseTextureProvider decoder2 : decoders.values()) {
                decoder2.paramMap = states;
            }
        }
    }

    @Override
    public void encodeFrame(long timestamp, RenderContext context) {

    }

    @Override
    public long getFrameTime(long timestamp, RenderContext context) {
        return 0;
    }

    public static class OwnerRef implements EffectHook {
        public WeakReference<TextureMapBehaviour> owner;

        public OwnerRef(TextureMapBehaviour owner) {
            this.owner = new WeakReference<>(owner);
        }

    }
}
