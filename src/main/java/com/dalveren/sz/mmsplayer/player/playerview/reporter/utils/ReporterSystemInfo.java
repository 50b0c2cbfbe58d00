package com.dalveren.sz.mmsplayer.player.playerview.reporter.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

/** System services the player reports read (memory use); the player's context must be set first. */
public final class ReporterSystemInfo {
    public static final ActivityManager activityManager =
            (ActivityManager) MmsPlayerUtils.appContext.getSystemService(Context.ACTIVITY_SERVICE);

    private ReporterSystemInfo() {
    }
}
