/*
 * Drives one frame of the preview pipeline. updatePreviewSize stores validated preview, display,
 * scale and rotation values, and addRenderable queues FilterDrawTask objects. renderFrame copies
 * the current values into the shared RenderContext, runs the queued tasks and then draws the
 * RootFilterGroup. Nothing is drawn and no queued task runs until both preview and display sizes
 * are positive, so renderables added early wait for updatePreviewSize. addRenderable and
 * renderFrame both lock the task list on itself, so it can be filled from another thread while
 * frames are drawn.
 */
package com.dalveren.sz.mediaplayer.viewrender;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Pair;

import com.dalveren.sz.mediaplayer.contracts.RenderContext;
import com.dalveren.sz.mediaplayer.viewrender.filter.RootFilterGroup;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoengine.renderable.RenderableGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Callable;

/**
 * Manage all the resource and draw data
 */
public class ViewRenderer {

    public final RenderContext renderState;
    public RootFilterGroup filterChain;
    /**
     * Tasks stay in insertion order and are retried each frame until one returns TRUE.
     */
    public final LinkedList<Callable<Boolean>> pendingTasks = new LinkedList<>();

    // render params
    public int previewWidth = 0;
    public int previewHeight = 0;
    public int rotation = 0;
    public int displayWidth = 0;
    public int displayHeight = 0;
    public int scaleMode = 0;

    public final Context context;
    /**
     * Set by the first frame that draws, so renderFrame returns 1 exactly once.
     */
    public boolean started = false;

    public ViewRenderer(Context context) {
        this.context = context;
        filterChain = new RootFilterGroup();
        renderState = new RenderContext();
    }

    // returns 0 when sizes are not ready, 1 for the first drawn frame, 2 afterwards
    public int renderFrame(SurfaceTexture surfaceTexture, int texturePreview, long frameTStampNs) {
        int status = 0;
        if (displayWidth > 0 && displayHeight > 0 && previewWidth > 0 && previewHeight > 0) {
            if (surfaceTexture != null) {
                surfaceTexture.getTransformMatrix(renderState.texMatrix.val);
            }
            renderState.textureId = texturePreview;
            renderState.timestampNs = frameTStampNs;
            renderState.previewWidth = previewWidth;
            renderState.previewHeight = previewHeight;
            renderState.rotation = rotation;
            renderState.displayWidth = displayWidth;
            renderState.displayHeight = displayHeight;
            // Matrices and stage are reset each frame because the filters change them as they pass
            // the texture on; stage 1 lets RotateFilter act on this frame.
            renderState.scaleMatrix.idt();
            renderState.offsetMatrix.idt();
            renderState.renderStage = 1;
            renderState.scaleMode = scaleMode;
            synchronized (pendingTasks) {
                if (!pendingTasks.isEmpty()) {
                    Iterator<Callable<Boolean>> iterator = pendingTasks.iterator();
                    while (iterator.hasNext()) {
                        Callable<Boolean> callable = iterator.next();
                        try {
                            Boolean result = callable.call();
                            // A task that returns FALSE, or that throws, stays queued for the next
                            // frame.
                            if (result) {
                                iterator.remove();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            filterChain.draw(renderState);

            status = 2;
            if (!started) {
                started = true;
                status = 1;
            }
        }
        return status;
    }

    public void updatePreviewSize(int colorWidth, int colorHeight, int displayWidth, int displayHeight, int scaleMode, int rotation) {
        // Calls with any non-positive size are ignored entirely, rotation included.
        if (colorWidth > 0 && colorHeight > 0 && displayWidth > 0 && displayHeight > 0) {
            // scale a preview smaller than half the display up to the display's aspect
            if (colorWidth < displayWidth / 2 && colorHeight < displayHeight / 2) {
                // Example: with display 1080 x 1920 and preview 320 x 240, 0.5625 is not above
                // 1.333, so the height becomes 1080 / 320 * 240 = 810 and the width 1080.
                if ((1f * displayWidth / displayHeight) > (1f * colorWidth / colorHeight)) {
                    colorWidth = (int) (displayHeight * 1f / colorHeight * colorWidth);
                    colorHeight = displayHeight;
                } else {
                    colorHeight = (int) (displayWidth / (colorWidth * 1f) * colorHeight);
                    colorWidth = displayWidth;
                }
            }
            this.rotation = rotation;
            FeatureToggle2.i("VIVIENLOG", "onPreviewSizeChanged: " + colorWidth + " * " + colorHeight);
            Pair<Integer, Integer> targetSize =
                    ChatNetworkUtils.calculateTargetSize(context, colorWidth, colorHeight);
            // The size from calculateTargetSize replaces the scaled one, and the filters later
            // obtain framebuffers at this size.
            colorWidth = targetSize.first;
            colorHeight = targetSize.second;
            FeatureToggle2.i("VIVIENLOG", "onPreviewSizeChanged end: " + colorWidth + " * " + colorHeight);
            FeatureToggle2.log("VIVIENLOG", "onDisplaySizeChanged:" + displayWidth + " * " + displayHeight);
            this.displayWidth = displayWidth;
            this.displayHeight = displayHeight;
            this.previewWidth = colorWidth;
            this.previewHeight = colorHeight;
            this.scaleMode = scaleMode;
        }
    }

    public void addRenderable(Renderable renderable) {
        if (renderable instanceof RenderableGroup) {
            RenderableGroup group = (RenderableGroup) renderable;
            // Groups are flattened recursively, so each leaf gets its own task, in child order.
            for (int i = 0; i < group.children.size(); i++) {
                addRenderable(group.children.get(i));
            }
        } else {
            // Mode 0 is passed as the action to every filter in the chain when the task runs.
            FilterDrawTask task = new FilterDrawTask(this, 0, new Object[]{renderable});
            synchronized (pendingTasks) {
                pendingTasks.addLast(task);
            }
        }
    }
}
