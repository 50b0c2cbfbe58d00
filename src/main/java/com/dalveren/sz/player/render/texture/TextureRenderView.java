/*
 * Render view backed by a TextureView that sizes itself through a VideoSizeMeasurer and gives the
 * player a Surface wrapping its SurfaceTexture. The first texture that becomes available is
 * wrapped and kept. onSurfaceTextureDestroyed returns false, so the framework leaves the texture
 * unreleased, and a later availability reattaches the kept texture instead of building a new
 * Surface. setVideoSize stores the size and rotation, rotates the view and requests layout, which
 * leads onMeasure to ask the measurer for the final size. release frees both the Surface and the
 * texture.
 */
package com.dalveren.sz.player.render.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.player.render.RenderHelper;
import com.dalveren.sz.player.render.RenderView;
import com.dalveren.sz.player.render.VideoSizeMeasurer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

public class TextureRenderView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {

    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final VideoSizeMeasurer renderInfoHolder = new VideoSizeMeasurer();
    public BasePlayer player;

    public TextureRenderView(Context context) {
        super(context, null, 0);
        this.setSurfaceTextureListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setRenderMode(int renderMode) {

        renderInfoHolder.renderMode = renderMode;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight, int rotation) {
        // Non-positive sizes are ignored, so they never reach the measurer and the last valid size
        // stays in effect.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        renderInfoHolder.rotation = rotation;
        renderInfoHolder.videoWidth = videoWidth;
        renderInfoHolder.videoHeight = videoHeight;
        // The view is turned by the same angle, while measure swaps the specs for 90 and 270 so
        // the turned view still fits.
        setRotation(rotation);
        requestLayout();
    }

    @Override
    public void setRenderRotation(int rotation) {
        // Only the measurer is updated; no layout is requested, so the change shows at the next
        // measure pass.
        renderInfoHolder.rotation = rotation;
    }

    @Override
    public void setPlayer(BasePlayer player) {
        this.player = player;
        if (this.surface != null) {
            player.setSurface(this.surface);
        }
    }

    @Override
    public void setEffectInfo(Renderable effectInfo) {

    }

    @Override
    public Renderable getRenderInfo() {
        return null;
    }

    @Override
    public void seekTo(long position) {
        RenderHelper.seekTo(this, position);
    }

    @Override
    public Bitmap snapshot() {
        return getBitmap();
    }

    @Override
    public void reset() {
        RenderHelper.reset(this);
    }

    @Override
    public void release() {
        if (surface != null) {
            surface.release();
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = renderInfoHolder.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // reattach the texture kept from before so the last frame survives
        if (surfaceTexture != null) {
            this.setSurfaceTexture(surfaceTexture);
        } else {
            // Kept in the field so a later onSurfaceTextureAvailable reuses it.
            surfaceTexture = surface;
            this.surface = new Surface(surface);
            if (player != null) {
                player.setSurface(this.surface);
            }
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
