/*
 * A video function that fixes its output file at construction and reports start, stop, save and
 * error events to its listener.
 */
package com.dalveren.multifunctionalcamera.function;

import com.dalveren.multifunctionalcamera.BaseProcessor;

import java.io.File;

public class VideoFunction extends CameraFunction2<VideoFunction.VideoListener> {
    public interface VideoListener {
        void onVideoStart();

        void onVideoStop();

        void onError(com.otaliastudios.cameraview.CameraException error);

        void onVideoSaved(File file);
    }

    public final File outputFile;

    public VideoFunction(BaseProcessor functionType, File outputFile) {
        super(functionType);
        this.outputFile = outputFile;
    }

    /**
     * This builder only supplies the processor type; it has no build method, so instances come
     * from the public constructor.
     */
    public static class Builder extends CameraFunction2.Builder<VideoFunction, Builder> {
        @Override
        public BaseProcessor getFunctionType() {
            return BaseProcessor.BlockMonitorConfig.VIDEO;
        }
    }
}
