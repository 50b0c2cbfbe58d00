package com.dalveren.sz.mediacamera.video;

/**
 * What a camera background renderer knows about its output: the preview's size, the background's
 * size (an image's or a video's) and the folder of the effect's resources.
 */
public class RenderState {
    public int previewWidth;
    public int previewHeight;
    public int width;
    public int height;
    public String resourcePath;

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    /** Lets go of what the state holds on the GL thread. */
    public void release() {
        resourcePath = null;
    }
}
