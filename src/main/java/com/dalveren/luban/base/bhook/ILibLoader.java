package com.dalveren.luban.base.bhook;

/** Loads a native library by name for the hook library. */
public interface ILibLoader extends com.bytedance.android.bytehook.ILibLoader {
    void loadLibrary(String libraryName);
}
