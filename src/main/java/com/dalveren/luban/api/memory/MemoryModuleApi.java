package com.dalveren.luban.api.memory;

/** The memory monitor's API: the monitor runs by itself once installed; callers get no members. */
public interface MemoryModuleApi {
}
