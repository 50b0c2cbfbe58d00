package com.dalveren.sz.mediasdk.medianative.common;

import com.dalveren.sz.mediasdk.medianative.sdk.util.libloader.LibraryLoader;

import java.nio.ByteBuffer;

/**
 * The media library's native memory helpers: copies between native addresses and direct
 * buffers, in-place PCM volume, and texture uploads from byte arrays or native addresses.
 */
public class SSZMediaNativeUtils {

    static {
        LibraryLoader.loadLibrary("media_common");
    }

    /** Copies size bytes from the native address src into the direct buffer dst at dstOffset. */
    public static native void directAddressCopy(ByteBuffer dst, int dstOffset, long src, int size);

    /** Copies size bytes from src + srcOffset into the direct buffer dst at dstOffset. */
    public static native void directAddressCopyOffset(ByteBuffer dst, int dstOffset, long src, int srcOffset, int size);

    /** Scales size bytes of PCM in buffer from offset by volume; encoding names the sample format. */
    public static native void directBufferSetVolume(ByteBuffer buffer, int offset, int size, float volume, int encoding);

    /** glTexImage2D over data from offset. */
    public static native void glTexImage2D(int target, int level, int internalFormat, int width, int height,
                                           int border, int format, int type, byte[] data, int offset);

    /** glTexImage2D over size bytes at the native address data. */
    public static native void glTexImage2DAddress(int target, int level, int internalFormat, int width, int height,
                                                  int border, int format, int type, long data, int size);
}
