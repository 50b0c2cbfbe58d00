package com.dalveren.sz.ffmpeg;

/**
 * Loads a set of native libraries once; when one of them can't be loaded, the classes that need
 * them report themselves unavailable.
 */
public class LibraryLoader {
    private final String[] libraries;
    private Boolean loaded;

    public LibraryLoader(String... libraries) {
        this.libraries = libraries;
    }

    public synchronized boolean isAvailable() {
        if (loaded == null) {
            try {
                for (String name : libraries) {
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
