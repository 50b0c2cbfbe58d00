/*
 * Hands out texture providers per path, keyed by the path plus the provider's class simple name,
 * so one path can hold a provider of each class. With reuse on, a cached provider is returned or
 * created and stored. With reuse off, a new provider is built on every call and the cache is left
 * untouched. Both TexturePathProvider getters add a reference per call; the segment getter does
 * not.
 */
package com.dalveren.sz.videoengine.extension;

import com.dalveren.sz.videoengine.contracts.VideoEncoder;
import com.dalveren.sz.videoengine.decode.texture.PathTextureProvider;
import com.dalveren.sz.videoengine.decode.texture.TexturePathProvider;
import com.dalveren.videorecorder.videoengine.ClipRule;

import java.util.HashMap;

public class TextureCache {
    /**
     * Keys join the path and the provider's class simple name.
     */
    public final HashMap<String, VideoEncoder> cache = new HashMap<String, VideoEncoder>();
    public boolean reuseEnabled = true;

    public TextureCache() {
    }

    public TextureCache(boolean reuseEnabled) {
        this.reuseEnabled = reuseEnabled;
    }

    public TexturePathProvider getTexture(String path) {
        TexturePathProvider texture;
        if(reuseEnabled) {
            texture = (TexturePathProvider) cache.get(path + TexturePathProvider.class.getSimpleName());
        }else{
            texture  = new TexturePathProvider(path);
        }

        if(texture == null) {
            texture = new TexturePathProvider(path);
            cache.put(path + TexturePathProvider.class.getSimpleName(), texture);
        }
        // A reference is added on every call, whether the provider is new or cached.
        texture.addRef();
        return texture;
    }

    public TexturePathProvider getImageTexture(String path, ClipRule renderContext) {
        TexturePathProvider texture;
        if(reuseEnabled) {
            // Shares its key with getTexture, so a provider cached by either method is returned
            // here. In that case renderContext is ignored, and it applies only to newly built
            // providers.
            texture = (TexturePathProvider) cache.get(path + TexturePathProvider.class.getSimpleName());
        }else{
            texture  = new TexturePathProvider(path, renderContext);
        }

        if(texture == null) {
            texture = new TexturePathProvider(path, renderContext);
            cache.put(path + TexturePathProvider.class.getSimpleName(), texture);
        }
        texture.addRef();
        return texture;
    }

    public PathTextureProvider getSegmentTexture(String path, ClipRule renderContext) {
        PathTextureProvider texture;
        if(reuseEnabled) {
            texture = (PathTextureProvider) cache.get(path + PathTextureProvider.class.getSimpleName());
        }else{
            texture  = new PathTextureProvider(path, renderContext);
        }

        if(texture == null) {
            texture = new PathTextureProvider(path, renderContext);
            cache.put(path + PathTextureProvider.class.getSimpleName(), texture);
        }
        // No reference is added for segment providers.
        return texture;
    }
}
