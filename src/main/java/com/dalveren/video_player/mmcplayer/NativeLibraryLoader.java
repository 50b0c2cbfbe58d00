package com.dalveren.video_player.mmcplayer;

/**
 * Loads the native player library when the class is initialized.
 */
public class NativeLibraryLoader {
    public static boolean loaded = false;
    static {
        try {
            System.loadLibrary("");
            loaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
