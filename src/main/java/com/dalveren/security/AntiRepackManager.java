package com.dalveren.security;

import android.content.Context;

import com.dalveren.security.integrity.checks.CheckRunner;
import com.dalveren.security.integrity.checks.CheckType;

/**
 * Runs the app's integrity checks (signature, native methods, APK entries, native libraries) and
 * sums up what they found as risk tags: bit n is set when the check of CheckType ordinal n flagged
 * the app (it returned 2). A check that failed with an error sets no bit.
 */
public final class AntiRepackManager {

    private static final AntiRepackManager INSTANCE = new AntiRepackManager();

    public static AntiRepackManager getInstance() {
        return INSTANCE;
    }

    public int getRiskTags(Context context) {
        int tags = 0;
        for (CheckType type : CheckType.values()) {
            if (CheckRunner.runCheck(CheckRunner.checks.get(type), context) == 2) {
                tags |= 1 << type.ordinal();
            }
        }
        return tags;
    }
}
