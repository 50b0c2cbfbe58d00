package com.pridelix.wcs.android.entity;

/**
 * Plain stand-in for the cloud storage SDK's cached slice record (an outside SDK, not rebuilt).
 */
public class b {
    public final String key;

    public b(String key) {
        this.key = key;
    }
}
