/*
 * Source-retained int codes for preview size limits; the values skip 1, so DEFAULT is 0 and L720P
 * is 2.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Editor Preview wxh limitation definition
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorPreviewSizeLimitation {

    int DEFAULT = 0;

    int L720P = 2;

    int L1080P = 3;

    int L1440P = 4;

    int L_GL_SIZE = 5;

}
