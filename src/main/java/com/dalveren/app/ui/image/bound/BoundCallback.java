package com.dalveren.app.ui.image.bound;

/**
 * What the bounding-box steps of the image search preview hold on to: the holders that let their
 * callbacks reach the picture's item view.
 */
public interface BoundCallback {
}
