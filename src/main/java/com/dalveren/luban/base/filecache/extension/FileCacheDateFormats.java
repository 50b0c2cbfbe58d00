/*
 * Holds shared date patterns for cache names: a day, a day with time down to milliseconds, and a
 * time alone.
 */
package com.dalveren.luban.base.filecache.extension;

import com.dalveren.luban.base.filecache.common.ThreadLocalDateFormat;

public final class FileCacheDateFormats {

    public static final FileCacheDateFormats INSTANCE = null;

    static {
        System.currentTimeMillis();
    }

    /**
     * None of the three patterns contains colons or spaces, so their formatted values can serve
     * directly as file names.
     */
    public static final ThreadLocalDateFormat DATE_FORMAT = new ThreadLocalDateFormat("yyyy-MM-dd");
    public static final ThreadLocalDateFormat DATE_TIME_FORMAT = new ThreadLocalDateFormat("yyyy-MM-dd_HH-mm-ss-SSS");
    public static final ThreadLocalDateFormat TIME_FORMAT = new ThreadLocalDateFormat("HH-mm-ss-SSS");
}
