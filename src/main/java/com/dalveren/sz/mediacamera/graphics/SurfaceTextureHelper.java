package com.dalveren.sz.mediacamera.graphics;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;

import com.dalveren.sz.graphics.eglrender.EglRender;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * A SurfaceTexture for the camera on its own thread, backed by an external GL texture in a
 * context that shares the renderer's. Each new image is latched on that thread and handed to the
 * listener with the texture's transform.
 */
public class SurfaceTextureHelper {
    public static final String TAG = "SurfaceTextureHelper";

    /** Told about each camera image now in the texture. */
    public interface TextureListener {
        void onTextureFrameAvailable(int textureId, float[] transformMatrix, long timestampNs);
    }

    public final Handler handler;
    public final EglRender eglBase;
    public final int textureId;
    public final SurfaceTexture surfaceTexture;
    public final float[] transformMatrix = new float[16];
    public TextureListener listener;
    public boolean isQuitting;

    /** Builds on the handler's thread: see {@link CreateSurfaceTextureHelperTask}. */
    public SurfaceTextureHelper(EglRender.EglContext sharedContext, Handler handler) {
        this.handler = handler;
        eglBase = EglRender.create(sharedContext);
        eglBase.init();
        eglBase.makeCurrent();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(texture -> updateTexImage(), handler);
    }

    void updateTexImage() {
        if (isQuitting) {
            return;
        }
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);
        TextureListener current = listener;
        if (current != null) {
            current.onTextureFrameAvailable(textureId, transformMatrix, surfaceTexture.getTimestamp());
        }
    }

    public void startListening(TextureListener listener) {
        handler.post(() -> this.listener = listener);
    }

    public void stopListening() {
        handler.post(() -> listener = null);
    }

    /** Frees the texture and context; run on the helper's thread. */
    public void dispose() {
        FeatureToggle2.logInfo(TAG, "dispose()");
        isQuitting = true;
        listener = null;
        surfaceTexture.release();
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        eglBase.release();
        handler.getLooper().quit();
    }
}
