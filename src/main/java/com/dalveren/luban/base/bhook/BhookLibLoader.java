package com.dalveren.luban.base.bhook;

import android.content.Context;

import com.ixtefen.cropimage.library.NativeLibLoader;

public final class BhookLibLoader implements ILibLoader {
    public final Context context;

    public BhookLibLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void loadLibrary(String libraryName) {
        // Delegates to NativeLibLoader with the stored context. The two trailing arguments are
        // always null.
        NativeLibLoader.getInstance().loadLibrary(this.context, libraryName, null, null);
    }
}
