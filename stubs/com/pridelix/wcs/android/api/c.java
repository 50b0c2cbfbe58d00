package com.pridelix.wcs.android.api;

import android.content.Context;

import com.pridelix.wcs.android.a;

import java.io.File;
import java.util.HashSet;

/**
 * Plain stand-in for the cloud storage SDK's uploader (an outside SDK, not rebuilt here): it keeps
 * the settings it is given, and an upload (k) ends at once in failure, so the caller moves on to
 * its next upload service.
 */
public class c {
    public static d b_4;
    static String uploadDomain;
    static a config;
    static int sliceThreads;
    static long sliceSize;

    /** Slice threads and slice size. */
    public static void h(int threads, long size) {
        sliceThreads = threads;
        sliceSize = size;
    }

    /** Cancels the running uploads. */
    public static void b(Context context) {
    }

    /** The upload domain. */
    public static void j(String domain) {
        uploadDomain = domain;
    }

    /** The client settings. */
    public static void i(a settings) {
        config = settings;
    }

    /** Uploads file with token; the outcome goes to listener. */
    public static void k(String path, Context context, String token, File file, Object params,
                         com.pridelix.wcs.android.listener.c listener, d options) {
        HashSet<String> failed = new HashSet<>();
        failed.add(String.valueOf(uploadDomain));
        listener.b(failed);
    }
}
