package com.dalveren.multifunctionalcamera;

/**
 * The kind of work a camera function does; FunctionalCameraView picks the use case from it.
 */
public class BaseProcessor {
    public final String name;

    public BaseProcessor(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class BlockMonitorConfig {
        public static final BaseProcessor PHOTO = new BaseProcessor("photo");
        public static final BaseProcessor SCAN = new BaseProcessor("scan");
        public static final BaseProcessor VIDEO = new BaseProcessor("video");

        private BlockMonitorConfig() {
        }
    }
}
