package com.ixtefen.cropimage.library;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

/** Loads the app's native libraries through ReLinker (which unpacks them again if missing). */
public final class LibraryLoader {
    private static final LibraryLoader INSTANCE = new LibraryLoader();

    public static LibraryLoader getInstance() {
        return INSTANCE;
    }

    public static LibraryLoader create() {
        return new LibraryLoader();
    }

    public void loadLibrary(Context context, String library, String version,
                            ReLinker.LoadListener listener) {
        ReLinker.loadLibrary(context, library, version, listener);
    }
}
