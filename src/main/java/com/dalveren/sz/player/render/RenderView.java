package com.dalveren.sz.player.render;

import android.graphics.Bitmap;
import android.view.View;

import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/**
 * This interface is used to define Render View(TextureView/SurfaceView) methods.
 */
public interface RenderView {

    /**
     * Returns the view to put in the layout; both implementations return themselves.
     */
    View getView();

    /**
     * set video size and current video rotation.
     *
     * @param videoWidth video's width
     * @param videoHeight video's height
     * @param rotation video's rotation
     */
    void setVideoSize(int videoWidth, int videoHeight, int rotation);

    void setPlayer(BasePlayer player);

    void seekTo(long position);

    Bitmap snapshot();

    void reset();

    Renderable getRenderInfo();

    void setRenderMode(int renderMode);

    void setRenderRotation(int rotation);

    /**
     * Frees the drawing surfaces the view holds.
     */
    void release();

    void setEffectInfo(Renderable effectInfo);
}
