package com.pridelix.wcs.android.api;

/**
 * Plain stand-in for the cloud storage SDK's upload options (an outside SDK, not rebuilt): the
 * remote file name (a) and its MIME type (b).
 */
public class d {
    public String a;
    public String b;
}
