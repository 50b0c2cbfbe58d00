package com.dalveren.sz.mediasdk.mediautils.cache.io.disklru;

import java.nio.charset.Charset;

/**
 * Constants of the cache journals.
 */
public final class DiskLruConstants {

    public static final Charset CHARSET = Charset.forName("UTF-8");

    public static final String MAGIC = "media.sdk.DiskLruCache";
    public static final String VERSION = "1";
    public static final String CLEAN = "CLEAN";
    public static final String DIRTY = "DIRTY";
    public static final String REMOVE = "REMOVE";
    public static final String READ = "READ";

    private DiskLruConstants() {
    }
}
