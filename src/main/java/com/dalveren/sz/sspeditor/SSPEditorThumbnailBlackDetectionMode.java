/*
 * Int constants for black-detection modes; the generator handles both values alike and skips any
 * other.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorThumbnailBlackDetectionMode {

    public static final int DEFAULT = 0;
    public static final int ONCE = 1;

}
