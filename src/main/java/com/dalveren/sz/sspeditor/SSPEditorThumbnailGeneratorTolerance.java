/*
 * Int constants for frame-matching tolerance; the generator maps each to a MediaMetadataRetriever
 * seek option, treating unknown values as PREVIOUS_SYNC.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorThumbnailGeneratorTolerance {

    public static final int CLOSEST = 0;
    public static final int CLOSEST_SYNC = 1;
    public static final int NEXT_SYNC = 2;
    public static final int PREVIOUS_SYNC = 3;

}
