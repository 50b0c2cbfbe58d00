package com.dalveren.security;

import android.content.Context;

import com.dalveren.security.integrity.checks.CheckRunner;
import com.dalveren.security.integrity.checks.CheckType;

/**
 * Runs the app's integrity checks (signing certificate, native methods, APK entries, native
 * libraries) and reports the flagged ones as risk tags for the login requests.
 */
public class AntiRepackManager {

    /**
     * One bit per check type, in CheckType's order: the bit is set when that check flagged the
     * app (a check answers 1 when passed, 2 when flagged and -1 on error). 0 means nothing flagged.
     */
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
