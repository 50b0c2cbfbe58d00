package com.dalveren.sz.videoengine.blacklist;

import android.os.Build;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Device models that can't decode an exact frame time; frames are taken at the nearest sync
 * frame there.
 */
public class FrameBlacklist {
    public static final Set<String> models = Collections.synchronizedSet(new HashSet<String>());

    private FrameBlacklist() {
    }

    public static boolean isBlacklisted() {
        return Build.MODEL != null && models.contains(Build.MODEL);
    }
}
