/*
 * Immutable photo settings built through Builder, whose fields start from the defaults below and
 * are copied as they stand when build is called. The listener receives either the two saved files
 * or a camera error.
 */
package com.dalveren.multifunctionalcamera.function;

import com.dalveren.multifunctionalcamera.BaseProcessor;

import java.io.File;

public class PhotoFunction extends CameraFunction2<PhotoFunction.PhotoListener> {
    public interface PhotoListener {
        void onSaved(File file, File file1);

        void onError(com.otaliastudios.cameraview.CameraException error);
    }

    public enum Orientation {
        ANY, PORTRAIT, LANDSCAPE
    }

    /**
     * Initialised to null here and not assigned in the constructor, so it reads null for every
     * instance.
     */
    public final File outputFile = null;
    public final int width;
    public final int height;
    public final int quality;
    public final int thumbWidth;
    public final int thumbHeight;
    public final int thumbQuality;
    public final Orientation orientation;

    private PhotoFunction(BaseProcessor functionType,
                          File outputFile,
                          int width,
                          int height,
                          int quality,
                          int thumbWidth,
                          int thumbHeight,
                          int thumbQuality,
                          Orientation orientation) {
        super(functionType);
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.thumbQuality = thumbQuality;
        this.orientation = orientation;
    }

    public static class Builder extends CameraFunction2.Builder<PhotoFunction, Builder> {
        /**
         * Both sizes default to -1 and both qualities to 80 until a caller sets them; orientation
         * defaults to ANY.
         */
        public int width = -1;
        public int height = -1;
        public int quality = 80;
        public int thumbWidth = -1;
        public int thumbHeight = -1;
        public int thumbQuality = 80;
        public Orientation orientation = Orientation.ANY;

        @Override
        public BaseProcessor getFunctionType() {
            return BaseProcessor.BlockMonitorConfig.PHOTO;
        }

        public PhotoFunction build() {
            // Changing the builder after this call leaves the built function unchanged, since its
            // fields are final copies of the builder's values.
            return new PhotoFunction(functionType, (File)null, width, height, quality, thumbWidth, thumbHeight, thumbQuality, orientation);
        }
    }
}
