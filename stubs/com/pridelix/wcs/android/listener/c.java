package com.pridelix.wcs.android.listener;

import org.json.JSONObject;

import java.util.HashSet;

/**
 * Plain stand-in for the cloud storage SDK's upload listener (an outside SDK, not rebuilt):
 * success (c), failure with the failed addresses (b), progress (a).
 */
public abstract class c {
    public abstract void c(JSONObject result);

    public abstract void b(HashSet<String> failed);

    public abstract void a(long uploaded, long total);
}
