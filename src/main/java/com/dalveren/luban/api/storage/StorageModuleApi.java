/*
 * Declares storage monitoring with a settable StorageListener, folder size lookup by path, and
 * forced collection.
 */
package com.dalveren.luban.api.storage;

import com.dalveren.luban.api.storage.data.StorageListener;

public interface StorageModuleApi {
    void setListener(StorageListener storageListener);

    StorageListener getListener();

    long getFolderDiskSize(String folderPath);

    void forceCollect();
}
