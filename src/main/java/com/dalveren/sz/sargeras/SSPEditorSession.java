/*
 * Holds a native session handle together with two reusable ARGB_8888 bitmaps that are sized on
 * demand. The constructor calls SargerasInitializer.register before creating the handle. Render
 * queries return 0 once the handle is 0. release frees both bitmaps and the handle and zeroes the
 * fields; finalize repeats this cleanup and skips the handle if it is already zero.
 */
package com.dalveren.sz.sargeras;

import android.graphics.Bitmap;

public class SSPEditorSession {
    /**
     * Buffer returned by getBitmap; it is replaced whenever a different size is requested.
     */
    private Bitmap mBitmap;
    private Bitmap mTmpBitmap;

    public SSPEditorSession() {
        SargerasInitializer.register();
        mNativeSession = createNativeSession();
    }

    /**
     * Garbage-collection fallback; because release zeroes mNativeSession, the handle is deleted at
     * most once.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (null != mBitmap) {
            mBitmap.recycle();
        }

        if (0 != mNativeSession) {
            deleteNativeSession(mNativeSession);
            mNativeSession = 0;
        }
    }

    /**
     * Reuses the cached bitmap when the size matches, e.g. two calls with 100x200 return the same
     * object, while a call with 200x100 allocates a new one.
     */
    public Bitmap getBitmap(int width, int height) {
        if (null == mBitmap) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            if (mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
        }

        return mBitmap;
    }

    public long getNativeSession() {
        return mNativeSession;
    }

    public Bitmap getTmpBitmap(int width, int height) {
        if (null == mTmpBitmap) {
            mTmpBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            if (mTmpBitmap.getWidth() != width || mTmpBitmap.getHeight() != height) {
                // The old temporary bitmap is recycled before replacement, so references callers
                // still hold to it become unusable.
                mTmpBitmap.recycle();
                mTmpBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
        }

        return mTmpBitmap;
    }

    /**
     * Safe to call repeatedly, since each resource is nulled or zeroed after freeing; afterwards
     * the render queries return 0.
     */
    public void release() {
        if (null != mBitmap) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (null != mTmpBitmap) {
            mTmpBitmap.recycle();
            mTmpBitmap = null;
        }

        if (0 != mNativeSession) {
            deleteNativeSession(mNativeSession);
            mNativeSession = 0;
        }
    }

    public long renderHeight() {
        // The zero check keeps a deleted or never-created handle from reaching native code.
        return 0 != mNativeSession ? renderNativeHeight(mNativeSession) : 0;
    }

    public long renderWidth() {
        return 0 != mNativeSession ? renderNativeWidth(mNativeSession) : 0;
    }

    public double textFrameScale() {
        return 0 != mNativeSession ? textFrameScaleNative(mNativeSession) : 0;
    }

    private native long createNativeSession();

    private native void deleteNativeSession(long session);

    private native long renderNativeHeight(long session);

    private native long renderNativeWidth(long session);

    private native double textFrameScaleNative(long session);

    /**
     * Native handle from createNativeSession; 0 means no live session.
     */
    private long mNativeSession;
}
