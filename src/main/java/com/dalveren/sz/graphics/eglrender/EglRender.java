package com.dalveren.sz.graphics.eglrender;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL context on the default display, with at most one surface (a window or a 1x1 pbuffer).
 * Contexts made from another's EglContext share its textures.
 */
public class EglRender {
    public static final int[] CONFIG_ATTRIBUTES = {
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
            EGLExt.EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE
    };

    /** The shareable GL context of an EglRender. */
    public static final class EglContext {
        public final EGLContext context;

        public EglContext(EGLContext context) {
            this.context = context;
        }
    }

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLConfig config;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    protected EglRender(EglContext shared, int[] attributes) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("No EGL display");
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("eglInitialize failed: " + EGL14.eglGetError());
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] <= 0) {
            throw new RuntimeException("eglChooseConfig failed: " + EGL14.eglGetError());
        }
        config = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        EGLContext sharedContext = shared == null ? EGL14.EGL_NO_CONTEXT : shared.context;
        context = EGL14.eglCreateContext(display, config, sharedContext, contextAttributes, 0);
        if (context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("eglCreateContext failed: " + EGL14.eglGetError());
        }
    }

    /** A context sharing the given one's textures (or a fresh one for null). */
    public static EglRender create(EglContext shared) {
        return new EglRender(shared, CONFIG_ATTRIBUTES);
    }

    /** The same with the given EGL config attributes. */
    public static EglRender create(EglContext shared, int[] attributes) {
        return new EglRender(shared, attributes);
    }

    public EglContext getEglContext() {
        return new EglContext(context);
    }

    /** Whether a surface is bound to this context. */
    public boolean isInitialized() {
        return surface != EGL14.EGL_NO_SURFACE;
    }

    /** Gives the context a 1x1 pbuffer surface, for GL work without a window. */
    public void init() {
        if (isInitialized()) {
            return;
        }
        int[] attributes = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        surface = EGL14.eglCreatePbufferSurface(display, config, attributes, 0);
        if (surface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreatePbufferSurface failed: " + EGL14.eglGetError());
        }
    }

    /** Gives the context an offscreen width x height pbuffer surface. */
    public void init(int width, int height) {
        if (isInitialized()) {
            return;
        }
        int[] attributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        surface = EGL14.eglCreatePbufferSurface(display, config, attributes, 0);
        if (surface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreatePbufferSurface failed: " + EGL14.eglGetError());
        }
    }

    public void createWindowSurface(Surface window) {
        createWindowSurfaceInternal(window);
    }

    public void createWindowSurface(SurfaceTexture window) {
        createWindowSurfaceInternal(window);
    }

    private void createWindowSurfaceInternal(Object window) {
        if (isInitialized()) {
            throw new IllegalStateException("Already has a surface");
        }
        int[] attributes = {EGL14.EGL_NONE};
        surface = EGL14.eglCreateWindowSurface(display, config, window, attributes, 0);
        if (surface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreateWindowSurface failed: " + EGL14.eglGetError());
        }
    }

    public int getWidth() {
        int[] value = new int[1];
        EGL14.eglQuerySurface(display, surface, EGL14.EGL_WIDTH, value, 0);
        return value[0];
    }

    public int getHeight() {
        int[] value = new int[1];
        EGL14.eglQuerySurface(display, surface, EGL14.EGL_HEIGHT, value, 0);
        return value[0];
    }

    public void makeCurrent() {
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            throw new RuntimeException("eglMakeCurrent failed: " + EGL14.eglGetError());
        }
    }

    /** Unbinds the context from this thread. */
    public void detach() {
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
    }

    /** Shows the frame drawn; a presentation time in ns is set first unless it is negative. */
    public void swapBuffers(long presentationTimeNs) {
        if (!isInitialized()) {
            return;
        }
        if (presentationTimeNs >= 0) {
            EGLExt.eglPresentationTimeANDROID(display, surface, presentationTimeNs);
        }
        EGL14.eglSwapBuffers(display, surface);
    }

    public void releaseSurface() {
        if (isInitialized()) {
            EGL14.eglDestroySurface(display, surface);
            surface = EGL14.EGL_NO_SURFACE;
        }
    }

    public void release() {
        releaseSurface();
        if (context != EGL14.EGL_NO_CONTEXT) {
            detach();
            EGL14.eglDestroyContext(display, context);
            context = EGL14.EGL_NO_CONTEXT;
        }
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
            display = EGL14.EGL_NO_DISPLAY;
        }
    }
}
