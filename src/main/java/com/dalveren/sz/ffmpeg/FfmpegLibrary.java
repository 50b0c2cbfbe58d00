package com.dalveren.sz.ffmpeg;

/**
 * The FFmpeg build shipped with the media SDK.
 */
public class FfmpegLibrary {
    private static final LibraryLoader LOADER = new LibraryLoader("ffmpegsz", "szffmpeg");

    private FfmpegLibrary() {
    }

    public static boolean isAvailable() {
        return LOADER.isAvailable();
    }

    public static String getVersion() {
        return isAvailable() ? nativeGetVersion() : null;
    }

    private static native String nativeGetVersion();
}
