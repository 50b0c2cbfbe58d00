package com.dalveren.luban.api.memory;

/** The no-op MemoryModuleApi handed out while the memory monitor is not installed. */
public final class MemoryModuleApiImpl implements MemoryModuleApi {
}
