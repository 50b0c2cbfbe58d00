package com.dalveren.sz.logupprepare;

import android.content.Context;
import android.os.Handler;

import com.dalveren.sz.mediacamera.cameras.CameraEnumerator;
import com.dalveren.sz.mediacamera.cameras.SSZCameraCapturer;
import com.dalveren.sz.mediacamera.contracts.DownloadCallbackAdapter;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.dalveren.sz.graphics.eglrender.EglRender;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Media state shared by the process: the players' disk cache (folder, index database, cache) and
 * the root EGL context whose textures the preview renderers share; the state of the camera effect
 * package and the camera capturer factory.
 */
public final class LogUploadHelper {
    public static File cacheDir;
    public static DatabaseProvider databaseProvider;
    public static Cache cache;
    public static EglRender eglRender;

    /** Effect package states: not fetched yet, ready, downloading, failed. */
    public static final int EFFECT_IDLE = 0;
    public static final int EFFECT_READY = 1;
    public static final int EFFECT_DOWNLOADING = 2;
    public static final int EFFECT_FAILED = 3;

    /**
     * Fetches the camera effect package and calls done(true/false) when it ends. Null means the
     * effects ship with the app, so the package counts as ready.
     */
    public interface EffectPackageLoader {
        void load(Context context, LoadCallback done);
    }

    public interface LoadCallback {
        void done(boolean success);
    }

    public static volatile EffectPackageLoader effectLoader;
    public static volatile int effectState = EFFECT_IDLE;
    public static volatile boolean logUploadEnabled = true;
    private static final List<DownloadCallbackAdapter> effectCallbacks = new ArrayList<>();

    private LogUploadHelper() {
    }

    /** Whether the new beauty panel and log upload are on; true unless a host turned it off. */
    public static boolean isLogUploadEnabled() {
        return logUploadEnabled;
    }

    /** 1 ready, 2 downloading, 3 failed, 0 not fetched yet. */
    public static int getDownloadState(Context context) {
        if (effectLoader == null) {
            return EFFECT_READY;
        }
        return effectState;
    }

    /**
     * Makes sure the effect package is present. Returns true while a download runs: callback (if
     * not null) then hears onSucc or onFailed(-1) when it ends. Returns false when the package is
     * already ready (callback not kept).
     */
    public static boolean ensureEffectDownloaded(Context context, DownloadCallbackAdapter callback) {
        EffectPackageLoader loader = effectLoader;
        if (loader == null || effectState == EFFECT_READY) {
            return false;
        }
        boolean start;
        synchronized (effectCallbacks) {
            if (callback != null && !effectCallbacks.contains(callback)) {
                effectCallbacks.add(callback);
            }
            start = effectState != EFFECT_DOWNLOADING;
            effectState = EFFECT_DOWNLOADING;
        }
        if (start) {
            loader.load(context, new LoadCallback() {
                @Override
                public void done(boolean success) {
                    List<DownloadCallbackAdapter> waiting;
                    synchronized (effectCallbacks) {
                        effectState = success ? EFFECT_READY : EFFECT_FAILED;
                        waiting = new ArrayList<>(effectCallbacks);
                        effectCallbacks.clear();
                    }
                    for (DownloadCallbackAdapter adapter : waiting) {
                        if (success) {
                            adapter.onSucc();
                        } else {
                            adapter.onFailed(-1);
                        }
                    }
                }
            });
        }
        return true;
    }

    /** Stops callback from hearing the end of the running download. */
    public static void removeDownloadCallback2(Context context, DownloadCallbackAdapter callback) {
        synchronized (effectCallbacks) {
            effectCallbacks.remove(callback);
        }
    }

    /**
     * A capturer for the enumerator's first camera facing the given way, or null when there is
     * none. The handler is not used: capturers post to their own camera thread.
     */
    public static CameraCapturer createCapturer(CameraEnumerator enumerator, Handler handler, boolean frontFacing) {
        return SSZCameraCapturer.create(enumerator, frontFacing);
    }

    /** The shared root EGL context, made on first use. */
    public static synchronized EglRender getEglRender() {
        if (eglRender == null) {
            eglRender = EglRender.create(null);
        }
        return eglRender;
    }

    /**
     * The FFmpeg decoder name for an audio MIME type ("audio/mp4a-latm" gives "aac"); null when
     * FFmpeg has no decoder for it. The PCM encoding names no decoder of its own.
     */
    public static String mimeToCodecName(String mimeType, int pcmEncoding) {
        switch (mimeType) {
            case "audio/mp4a-latm":
                return "aac";
            case "audio/mpeg":
            case "audio/mpeg-L1":
            case "audio/mpeg-L2":
                return "mp3";
            case "audio/ac3":
                return "ac3";
            case "audio/eac3":
            case "audio/eac3-joc":
                return "eac3";
            case "audio/true-hd":
                return "truehd";
            case "audio/vnd.dts":
            case "audio/vnd.dts.hd":
                return "dca";
            case "audio/vorbis":
                return "vorbis";
            case "audio/opus":
                return "opus";
            case "audio/3gpp":
                return "amrnb";
            case "audio/amr-wb":
                return "amrwb";
            case "audio/flac":
                return "flac";
            case "audio/alac":
                return "alac";
            case "audio/g711-mlaw":
                return "pcm_mulaw";
            case "audio/g711-alaw":
                return "pcm_alaw";
            default:
                return null;
        }
    }
}
