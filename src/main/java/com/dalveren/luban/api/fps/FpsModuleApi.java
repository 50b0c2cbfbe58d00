package com.dalveren.luban.api.fps;

/** The FPS monitor's API: the monitor runs by itself once installed; callers get no members. */
public interface FpsModuleApi {
}
