package com.dalveren.sz.logupprepare;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.dalveren.sz.graphics.eglrender.EglRender;

import java.io.File;

/**
 * Media state shared by the process: the players' disk cache (folder, index database, cache) and
 * the root EGL context whose textures the preview renderers share.
 */
public final class LogUploadHelper {
    public static File cacheDir;
    public static DatabaseProvider databaseProvider;
    public static Cache cache;
    public static EglRender eglRender;

    private LogUploadHelper() {
    }

    /** The shared root EGL context, made on first use. */
    public static synchronized EglRender getEglRender() {
        if (eglRender == null) {
            eglRender = EglRender.create(null);
        }
        return eglRender;
    }
}
