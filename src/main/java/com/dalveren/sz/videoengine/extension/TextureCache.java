package com.dalveren.sz.videoengine.extension;

import com.dalveren.sz.videoengine.contracts.VideoEncoder;
import com.dalveren.sz.videoengine.decode.texture.PathTextureProvider;
import com.dalveren.sz.videoengine.decode.texture.TexturePathProvider;
import com.dalveren.videorecorder.videoengine.ClipRule;

import java.util.HashMap;

/**
 * Holds providers keyed by path plus the provider class's simple name, so one path can have both a
 * TexturePathProvider and a PathTextureProvider without their keys colliding.
 */
public class TextureCache {
    public final HashMap<String, VideoEncoder> textures = new HashMap<String, VideoEncoder>();
    public boolean cacheEnabled = true;

    public TextureCache() {
    }

    public TextureCache(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public TexturePathProvider getTexture(String path) {
        TexturePathProvider texture;
        // With caching disabled, every call builds a new provider and never stores it in the map.
        if(cacheEnabled) {
            texture = (TexturePathProvider) textures.get(path + TexturePathProvider.class.getSimpleName());
        }else{
            texture  = new TexturePathProvider(path);
        }

        if(texture == null) {
            texture = new TexturePathProvider(path);
            textures.put(path + TexturePathProvider.class.getSimpleName(), texture);
        }
        // A reference is added on every return, whether the provider is new or cached.
        texture.addRef();
        return texture;
    }

    /**
     * Shares its key with getTexture(String). On a cache hit, renderContext is ignored and the
     * cached provider keeps the context it was built with.
     */
    public TexturePathProvider getTexture(String path, ClipRule renderContext) {
        TexturePathProvider texture;
        if(cacheEnabled) {
            texture = (TexturePathProvider) textures.get(path + TexturePathProvider.class.getSimpleName());
        }else{
            texture  = new TexturePathProvider(path, renderContext);
        }

        if(texture == null) {
            texture = new TexturePathProvider(path, renderContext);
            textures.put(path + TexturePathProvider.class.getSimpleName(), texture);
        }
        texture.addRef();
        return texture;
    }

    public PathTextureProvider getRenderTexture(String path, ClipRule renderContext) {
        PathTextureProvider texture;
        if(cacheEnabled) {
            texture = (PathTextureProvider) textures.get(path + PathTextureProvider.class.getSimpleName());
        }else{
            texture  = new PathTextureProvider(path, renderContext);
        }

        if(texture == null) {
            texture = new PathTextureProvider(path, renderContext);
            textures.put(path + PathTextureProvider.class.getSimpleName(), texture);
        }
        return texture;
    }
}
