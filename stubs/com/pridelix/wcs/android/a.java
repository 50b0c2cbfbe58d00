package com.pridelix.wcs.android;

/**
 * Plain stand-in for the cloud storage SDK's client settings (an outside SDK, not rebuilt):
 * retries (a), connection timeout (b), socket timeout (c) and retry interval (d).
 */
public class a {
    public int a;
    public int b;
    public int c;
    public int d;
}
