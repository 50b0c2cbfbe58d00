package com.dalveren.luban.base.bhook;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

public final class BhookLibLoader implements ILibLoader {
    public final Context context;

    public BhookLibLoader(Context context) {
        this.context = context;
    }

    @Override
    public final void loadLibrary(String libraryName) {
        // Delegates to ReLinker with the stored context. The two trailing arguments are always
        // null.
        ReLinker.loadLibrary(this.context, libraryName, null, null);
    }
}
