package com.dalveren.sz.videoengine.blacklist;

import android.os.Build;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Device models whose hardware extractor and codecs misbehave; on them media is read through the
 * FFmpeg extractor instead.
 */
public class CodecBlacklist {
    public static final Set<String> models = Collections.synchronizedSet(new HashSet<String>());

    private CodecBlacklist() {
    }

    public static boolean isBlacklisted() {
        return Build.MODEL != null && models.contains(Build.MODEL);
    }

    public static boolean getInstance() {
        return isBlacklisted();
    }
}
