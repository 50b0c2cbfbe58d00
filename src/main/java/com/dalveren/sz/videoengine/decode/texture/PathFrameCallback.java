/*
 * A GL-thread callback posted by TexturePathProvider's background loader. It turns the loaded
 * bitmap into the provider's primaryTexture, then picks the texture to use as pipeline input: an
 * upstream item's texture when one with data is known, otherwise the loaded image.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.MediaItem;
import com.dalveren.sz.videoengine.contracts.TextureCallback;

public class PathFrameCallback implements TextureCallback {

    public final Bitmap bitmap;
    public final TexturePathProvider.PathLoader owner;

    public PathFrameCallback(TexturePathProvider.PathLoader owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void bindTexture(RenderContext context, SSZMediaRenderer pipeline) {
        // A null bitmap does nothing: primaryTexture stays null and the pipeline is not updated.
        if (null != bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // A provided textureHolder does the upload; otherwise the bitmap is uploaded directly
            // and wrapped at its own size.
            if (null != owner.provider.textureHolder) {
                owner.provider.primaryTexture = owner.provider.textureHolder.loadTexture(bitmap);
            } else {

                int textureId = ChatbotUtils.loadBitmapTexture(bitmap, true);
                owner.provider.primaryTexture = new GlTexture(textureId, 1);
                owner.provider.primaryTexture.setSize(width, height,0);
            }

            // Same choice as in renderFrame: an upstream item with data wins and brings its own
            // cached flag, while the loaded image always goes in as not cached.
            final MediaItem item = owner.provider.inputEntry;
            boolean cached = false;
            if (null != item && item.hasData()) {
                GlTexture texture = item.texture;
                if (texture != null) {
                    owner.provider.activeTexture = texture;
                    cached = item.cached;
                }
            } else {
                owner.provider.activeTexture = owner.provider.primaryTexture;
            }

            pipeline.updateInputTexture(
                owner.provider.activeTexture.textureId,
                owner.provider.activeTexture.width,
                owner.provider.activeTexture.height,
                owner.slot, cached);
        }
    }
}
