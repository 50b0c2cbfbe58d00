package com.dalveren.app.web.protocol;

/**
 * A page's "openICCamera2" call: the frame ratio of the card to photograph and the smallest image
 * size (in pixels) the page wants back; a field the page leaves out keeps its default.
 */
public class OpenICCameraMessage {
    private float cropRatio = 1.8f;
    private int preferMinImageSize = 2_000_000;

    public float getCropRatio() {
        return cropRatio;
    }

    public int getPreferMinImageSize() {
        return preferMinImageSize;
    }
}
