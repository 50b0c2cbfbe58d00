package com.dalveren.sz.ffmpeg;

/**
 * Loads the FFmpeg libraries of the media SDK once; when they can't be loaded the FFmpeg classes
 * report themselves unavailable.
 */
public class LibraryLoader {
    private static final String[] LIBRARIES = {"ffmpegsz", "szffmpeg"};
    private static Boolean loaded;

    private LibraryLoader() {
    }

    public static synchronized boolean isAvailable() {
        if (loaded == null) {
            try {
                for (String name : LIBRARIES) {
                    System.loadLibrary(name);
                }
                loaded = true;
            } catch (Throwable e) {
                loaded = false;
            }
        }
        return loaded;
    }
}
