/*
 * Reports whether a single shared LibraryLoader, built for five named native libraries, considers
 * them available.
 */
package com.dalveren.sz.mediasdk;

import com.dalveren.sz.ffmpeg.LibraryLoader;

public class FfmpegLibraryHelper {
    public static final LibraryLoader libraryLoader = new LibraryLoader("ffmpegsz", "openh264", "s264_163", "sszenc", "sszmediasdk");

    public static boolean isLibraryAvailable() {
        return libraryLoader.isAvailable();
    }
}
