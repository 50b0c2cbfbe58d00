/*
 * Base class for the native media-processing wrappers. On API 21 (Lollipop) and up, a static
 * initializer loads four native libraries and sets isAvailable. That flag decides whether the
 * constructor runs setUp and whether release and finalize run releaseSelf. Subclasses supply both
 * hooks. setUp runs from this constructor, before any subclass field initializer or constructor
 * body.
 */
package com.dalveren.sz.mediasdk.medianative.mmu;

import android.os.Build;
import android.util.Log;

import com.dalveren.sz.mediasdk.medianative.sdk.util.libloader.LibraryLoader;

public abstract class SSZMediaAbsMMUFunc {
    private static final String TAG = SSZMediaAbsMMUFunc.class.getSimpleName();

    /**
     * Stays false below API 21, so construction and release skip all native work there.
     */
    public static boolean isAvailable = false;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LibraryLoader.loadLibrary("MNN");
            LibraryLoader.loadLibrary("smm");
            LibraryLoader.loadLibrary("media_common");
            LibraryLoader.loadLibrary("media_mmu");
            isAvailable = true;
        }
    }

    public void release() {
        if (!isAvailable) {
            Log.e(TAG, " available = " + isAvailable);
        } else {
            releaseSelf();
        }
    }

    public SSZMediaAbsMMUFunc() {
        if (isAvailable) {
            setUp();
        }
    }

    public abstract void setUp();

    public abstract void releaseSelf();

    /**
     * When the object is collected, this calls release, and through it releaseSelf, whether or not
     * release was called earlier.
     */
    public void finalize() throws Throwable {
        try {
            if (isAvailable) {
                release();
            }
        }finally {
            super.finalize();
        }
    }
}
