package com.dalveren.core.imageloader.transformation;

/**
 * Changes a loaded image before it is shown. getKey names the change for the caches, so two
 * transformations with equal keys must give equal results.
 */
public abstract class Transformation {

    public abstract String getKey();

    /** Returns the changed image; a Bitmap when the loader decodes bitmaps. */
    public abstract Object transform(Object resource, int outWidth, int outHeight);
}
