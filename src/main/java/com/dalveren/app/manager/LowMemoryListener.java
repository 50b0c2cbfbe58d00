/*
 * Single-method callback for low-memory notifications.
 */
package com.dalveren.app.manager;

public interface LowMemoryListener {
    void onLowMemory();
}
