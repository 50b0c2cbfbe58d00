package com.dalveren.app.data.viewmodel;

/**
 * One picked gallery item and its size in pixels.
 */
public class GalleryItemInfo {
    public final String path;
    public final int width;
    public final int height;

    public GalleryItemInfo(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
