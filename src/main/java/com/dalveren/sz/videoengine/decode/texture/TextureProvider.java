/*
 * Uploads a bitmap as a GlTexture; PathTextureProvider calls release when its last reference is
 * dropped.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;

import com.dalveren.sz.videoengine.context.GlTexture;

public interface TextureProvider {
    GlTexture loadTexture(Bitmap bitmap);

    void release();
}
