/*
 * Implements StorageModuleApi without collecting anything: folder size reads as -1, no listener is
 * ever returned, and setListener and forceCollect do nothing.
 */
package com.dalveren.luban.api.storage

import com.dalveren.luban.api.storage.data.StorageListener

class NoopStorageModule : StorageModuleApi {
    override fun getFolderDiskSize(folderPath: String): Long {
        return -1L
    }

    override fun getListener(): StorageListener? {
        return null
    }

    override fun setListener(listener: StorageListener) {
    }

    override fun forceCollect() {
    }
}
