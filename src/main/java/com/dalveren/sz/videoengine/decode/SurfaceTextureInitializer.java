/*
 * Runnable that creates a SurfaceDecoder's SurfaceTexture on the decoder's texture id. It stores
 * that texture in the decoder and makes the decoder its frame-available listener.
 */
package com.dalveren.sz.videoengine.decode;

import android.graphics.SurfaceTexture;

public class SurfaceTextureInitializer implements Runnable {

    public final SurfaceDecoder decoder;

    public SurfaceTextureInitializer(SurfaceDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void run() {
        decoder.surfaceTexture = new SurfaceTexture(decoder.texture.textureId);
        decoder.surfaceTexture.setOnFrameAvailableListener(decoder);
    }
}
