/*
 * Render view backed by a SurfaceView that hands the holder's surface to the player as the holder
 * reports it created or destroyed. surfaceReady records whether the surface exists. A player set
 * before creation gets the surface in surfaceCreated, and one set afterwards gets it at once in
 * setPlayer.
 */
package com.dalveren.sz.player.render.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.player.render.RenderHelper;
import com.dalveren.sz.player.render.RenderView;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

public class SurfaceRenderView extends SurfaceView implements RenderView, SurfaceHolder.Callback {
    public BasePlayer player;
    /**
     * True between surfaceCreated and surfaceDestroyed; setPlayer reads it to decide whether the
     * holder's surface can be passed on now.
     */
    public boolean surfaceReady = false;

    public SurfaceRenderView(Context context) {
        super(context, null, 0);
        SurfaceHolder surfaceHolder = getHolder();
        // Registering this view as the callback is what drives the surface hand-off in
        // surfaceCreated and surfaceDestroyed.
        surfaceHolder.addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setRenderMode(int renderMode) {

    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight, int rotation) {

    }

    @Override
    public void setRenderRotation(int rotation) {

    }

    @Override
    public void setEffectInfo(Renderable effectInfo) {

    }

    @Override
    public void setPlayer(BasePlayer player) {
        this.player = player;
        if (surfaceReady) {
            player.setSurface(this.getHolder().getSurface());
        }
    }

    @Override
    public Renderable getRenderInfo() {
        return null;
    }

    @Override
    public void seekTo(long position) {
        // Seeking and resetting go through RenderHelper, the same path the texture-backed view
        // uses.
        RenderHelper.seekTo(this, position);
    }

    @Override
    public Bitmap snapshot() {
        return null;
    }

    @Override
    public void reset() {
        RenderHelper.reset(this);
    }

    @Override
    public void release() {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before detaching, so a later setPlayer does not pass on a destroyed surface; the
        // player's surface is then set to null.
        surfaceReady = false;
        if (player != null) {
            player.setSurface(null);
        }
    }
}
