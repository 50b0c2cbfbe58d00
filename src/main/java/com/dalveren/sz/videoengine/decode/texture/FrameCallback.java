/*
 * A GL-thread callback that uploads a decoded bitmap as a texture, stores it as the owning
 * loader's decoder context, and sets it as pipeline input at the loader's slot with its cached
 * flag.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.TextureCallback;

public class FrameCallback implements TextureCallback {

    /**
     * Supplies the decoder to update and the slot and cached flag used for the pipeline.
     */
    public final BitmapTextureDecoder.FrameLoader owner;
    public final Bitmap bitmap;

    public FrameCallback(BitmapTextureDecoder.FrameLoader owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void bindTexture(RenderContext context, SSZMediaRenderer pipeline) {
        // A null bitmap does nothing, so the pipeline input is left unchanged.
        if (null != bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int textureId = ChatbotUtils.loadBitmapTexture(bitmap, true);
            // Replaces the decoder's current context with a new texture wrapper each time the
            // callback runs.
            owner.decoder.decoderContext = new GlTexture(textureId, 1);
            owner.decoder.decoderContext.setSize(width,height,0);

            pipeline.updateInputTexture(owner.decoder.decoderContext.textureId,
                owner.decoder.decoderContext.width, owner.decoder.decoderContext.height,
                owner.slot, owner.cached);
        }

    }

}
