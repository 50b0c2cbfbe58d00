package com.dalveren.app.data.store;

/**
 * The debug settings' dependency handed to DebugPrefStore; the store keeps no reference to it.
 */
public interface DebugPrefStoreConfig {
}
