/*
 * Carries a bitmap from PathTextureProvider's background load to the point where bindTexture is
 * called with a renderer. It then builds the owner's textures and gives the chosen one to the
 * renderer. It writes the owner's currentTexture, scaledTexture and state directly, the same
 * fields renderFrame reads on later frames.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.TextureCallback;

public class TextureUpdateCallback implements TextureCallback {
    public final Bitmap bitmap;
    public final int frameIndex;
    public final PathTextureProvider owner;

    public TextureUpdateCallback(PathTextureProvider pathTextureProvider, Bitmap bitmap, int frameIndex) {
        this.owner = pathTextureProvider;
        this.bitmap = bitmap;
        this.frameIndex = frameIndex;
    }

    @Override // com.dalveren.sz.videoengine.contracts.TextureCallback
    public void bindTexture(RenderContext renderContext, SSZMediaRenderer renderer) {
        boolean z;
        Bitmap bitmap = this.bitmap;
        // A null bitmap makes the whole call do nothing, leaving currentTexture null, so
        // renderFrame stays on its loading branch.
        if (bitmap != null) {
            if (this.owner.textureLoader != null) {
                PathTextureProvider pathTextureProvider = this.owner;
                pathTextureProvider.currentTexture = pathTextureProvider.textureLoader.loadTexture(bitmap);
            }
            // Unlike renderFrame, this copies the source texture on every call and does not keep
            // the copy in fallbackTexture. A source with data but no texture leaves scaledTexture
            // unchanged and z false.
            if (this.owner.textureSource != null && this.owner.textureSource.hasData()) {
                GlTexture glTexture = this.owner.textureSource.texture;
                if (glTexture != null) {
                    z = this.owner.textureSource.cached;
                    // 3553 is GL_TEXTURE_2D
                    Bitmap textureBitmap = ChatNetworkUtils.textureToBitmap(null, glTexture.textureId, glTexture.width, glTexture.height, 3553, z);
                    if (this.owner.textureLoader != null && textureBitmap != null) {
                        this.owner.scaledTexture = this.owner.textureLoader.loadTexture(textureBitmap);
                        textureBitmap.recycle();
                    }
                } else {
                    z = false;
                }
            } else {
                this.owner.scaledTexture = this.owner.currentTexture;
                z = false;
            }
            // The state is published with the chosen texture before the renderer is updated,
            // matching the order in renderFrame.
            this.owner.state.texture = this.owner.scaledTexture;
            this.owner.putParam(this.owner.state);
            GlTexture texture = this.owner.scaledTexture;
            renderer.updateInputTexture(texture.textureId, texture.width, texture.height, this.frameIndex, z);
        }
    }
}
