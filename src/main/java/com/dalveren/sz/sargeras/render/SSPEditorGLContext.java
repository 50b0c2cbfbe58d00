package com.dalveren.sz.sargeras.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * The preview thread's EGL state: a GLES2 context shared with the editor engine's native
 * context, and a window surface on the preview's SurfaceTexture.
 */
public class SSPEditorGLContext {
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLConfig config;
    private EGLSurface windowSurface = EGL14.EGL_NO_SURFACE;

    public boolean isStarted() {
        return context != EGL14.EGL_NO_CONTEXT;
    }

    public void start(EGLContext sharedContext) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("eglInitialize failed " + EGL14.eglGetError());
        }
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("eglChooseConfig failed " + EGL14.eglGetError());
        }
        config = configs[0];
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config,
                sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext, contextAttribs, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            context = EGL14.EGL_NO_CONTEXT;
            throw new RuntimeException("eglCreateContext failed " + EGL14.eglGetError());
        }
    }

    public boolean createWindowSurface(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null || !isStarted()) {
            return false;
        }
        destroyWindowSurface();
        windowSurface = EGL14.eglCreateWindowSurface(display, config, surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
        if (windowSurface == null || windowSurface == EGL14.EGL_NO_SURFACE) {
            windowSurface = EGL14.EGL_NO_SURFACE;
            return false;
        }
        return true;
    }

    public boolean makeWindowSurfaceCurrent() {
        return windowSurface != EGL14.EGL_NO_SURFACE
                && EGL14.eglMakeCurrent(display, windowSurface, windowSurface, context);
    }

    /**
     * Returns EGL_SUCCESS or the EGL error of the failed swap.
     */
    public int swap() {
        if (!EGL14.eglSwapBuffers(display, windowSurface)) {
            return EGL14.eglGetError();
        }
        return EGL14.EGL_SUCCESS;
    }

    public void finish() {
        if (display == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        destroyWindowSurface();
        if (context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(display, context);
            context = EGL14.EGL_NO_CONTEXT;
        }
        EGL14.eglTerminate(display);
        display = EGL14.EGL_NO_DISPLAY;
    }

    private void destroyWindowSurface() {
        if (windowSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(display, windowSurface);
            windowSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    /**
     * Creates the editor engine's own EGL context, current on the calling thread; 0 on failure.
     */
    public static native long newNativeContext();

    public static native void deleteNativeContext(long context);
}
