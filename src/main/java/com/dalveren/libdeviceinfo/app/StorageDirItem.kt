package com.dalveren.libdeviceinfo.app

/** A file or folder of the app's storage and its size in bytes (a folder's is its files' sum). */
class StorageDirItem(val name: String, val path: String, val size: Long)
