package com.dalveren.luban.api.fps;

/** The no-op FpsModuleApi handed out while the FPS monitor is not installed. */
public final class FpsModuleApiImpl implements FpsModuleApi {
}
