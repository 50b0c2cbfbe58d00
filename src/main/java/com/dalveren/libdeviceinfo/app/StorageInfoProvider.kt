package com.dalveren.libdeviceinfo.app

import android.content.Context
import java.io.File
import java.lang.ref.WeakReference

/**
 * Measures the app's internal storage (the folder that holds its cache folder): each entry at its
 * top ([fileItems]), each entry one level inside its folders but the cache ([dirItems]), the cache's
 * size and the whole.
 */
class StorageInfoProvider(val contextRef: WeakReference<Context>) {

    private val baseDir: File?
        get() = contextRef.get()?.cacheDir?.parentFile

    private val cacheDir: File?
        get() = contextRef.get()?.cacheDir

    val fileItems: Lazy<List<StorageDirItem>> = lazy {
        ArrayList(baseDir?.listFiles().orEmpty().map(::itemOf))
    }

    val dirItems: Lazy<List<StorageDirItem>> = lazy {
        ArrayList(baseDir?.listFiles().orEmpty()
            .filter { it.isDirectory && it.name != cacheDir?.name }
            .flatMap { it.listFiles().orEmpty().map(::itemOf) })
    }

    val cacheSize: Long
        get() = cacheDir?.let(::sizeOf) ?: 0L

    val userDataSize: Long
        get() = baseDir?.let(::sizeOf) ?: 0L

    private fun itemOf(file: File) = StorageDirItem(file.name, file.path, sizeOf(file))

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles().orEmpty().sumOf(::sizeOf) else file.length()
}
