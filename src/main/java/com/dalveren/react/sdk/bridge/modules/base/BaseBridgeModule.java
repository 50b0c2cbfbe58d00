package com.dalveren.react.sdk.bridge.modules.base;

/**
 * The per-screen part of a native module: one is made for each {@code ActivityContext} that
 * calls the module, and kept by that screen under the module's name.
 */
public abstract class BaseBridgeModule {
}
