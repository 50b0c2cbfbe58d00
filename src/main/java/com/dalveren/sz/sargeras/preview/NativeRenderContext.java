/*
 * Manages a native EGL context handle alongside the preview's player, where a handle of 0 means no
 * native context exists. initEglContext checks the default display, creates a new native shared
 * context (deleting any earlier one first) and returns whatever EGL context is current on the
 * calling thread. release stops the player, deletes the native context and resets the handle.
 */
package com.dalveren.sz.sargeras.preview;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.GLUtils;

import com.dalveren.sz.sargeras.render.SSPEditorGLContext;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sspeditor.SSPEditorPlayer;

public class NativeRenderContext {

    /**
     * Stopped by release when a native context exists; may be null.
     */
    public SSPEditorPlayer player = null;

    // native egl context
    public long nativeContext = 0;

    /**
     * Called from the render thread's cleanup. The player is stopped only when a native context
     * exists, and the handle is reset to 0 either way, so a repeated call does nothing.
     */
    public void release() {
        SSPEditorLogger.i("SSPEditorPreviewManager.Render", "onRendererFinish");
        if (nativeContext != 0) {
            if (player != null) {
                player.stop();
            }

            SSPEditorLogger.i("SSPEditorPreviewManager.Render",
                    "deleteNativeContext start " + nativeContext);
            SSPEditorGLContext.deleteNativeContext(nativeContext);
            SSPEditorLogger.i("SSPEditorPreviewManager.Render",
                    "deleteNativeContext end ");

        }
        nativeContext = 0;
    }

    public NativeRenderContext(SSPEditorPlayer player) {
        this.player = player;
    }

    /**
     * GLThread passes the returned context to its GL context's start. A missing display throws
     * RuntimeException, but a failed native creation is only logged, leaving the handle 0.
     */
    public EGLContext initEglContext() {

        // Deleting the old handle first keeps a repeated call from leaving an orphaned native
        // context.
        if (nativeContext != 0) {
            SSPEditorLogger.i("SSPEditorPreviewManager.Render",
                    "native egl context exist, delete it");
            SSPEditorGLContext.deleteNativeContext(nativeContext);
        }

        // The display is only checked for availability here; it is not stored or initialised.
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed"
                    + GLUtils.getEGLErrorString(EGL14.eglGetError()));
        }

        /* Create the native share context */
        SSPEditorLogger.i("SSPEditorPreviewManager.Render",
                "Create the native share context");
        nativeContext = SSPEditorGLContext.newNativeContext();
        if (nativeContext == 0) {
            SSPEditorLogger.e("SSPEditorPreviewManager.Render",
                    "Create the native share context failed");
        }

        return EGL14.eglGetCurrentContext();
    }
}
