package com.dalveren.app.react.config;

/** Where the React host keeps the images of its bundles: the folder path, ending in a separator. */
public final class ReactConfig {
    public final String directoryPath;

    public ReactConfig(String directoryPath) {
        this.directoryPath = directoryPath;
    }
}
