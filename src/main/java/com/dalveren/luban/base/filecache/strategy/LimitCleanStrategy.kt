/*
 * Deletes files under a path that break an age, size or count limit. Files are sorted newest first
 * and pass through stateful filters that drop violators and record them in one shared list. Only
 * forcing the lazy sequence runs these filters, and then the recorded files are deleted.
 */
package com.dalveren.luban.base.filecache.strategy

import java.io.File
import kotlin.jvm.internal.Ref

internal class LimitCleanStrategy(
    val maxAge: Long,
    val maxCount: Int,
    val maxSize: Long,
    val clearSubFile: Boolean = false,
    cacheMode: CacheMode = CacheMode.BOTH,
    triggerType: CacheMode
) : CleanStrategy(triggerType) {

    override suspend fun clean(path: String, force: Boolean) {
        val toBeDeleted = arrayListOf<File>()
        val now = System.currentTimeMillis()

        // filter by condition one by one
        var filter: Sequence<File> = File(path).walk().filter { it.isFile }
            .sortedByDescending { it.lastModified() }
        if (maxAge < Long.MAX_VALUE) {
            filter = filter.filter(ModifiedTimeFilter(maxAge, now, toBeDeleted))
        }

        if (maxSize < Long.MAX_VALUE) {
            val totalSize = Ref.LongRef()
            totalSize.element = 0
            filter = filter.filter(TotalSizeFilter(maxSize, totalSize, toBeDeleted))
        }

        if (maxCount < Int.MAX_VALUE) {
            // The indexes count only files that passed the earlier filters. With maxCount 10, the
            // eleventh-newest survivor and every older one are deleted.
            filter = filter.withIndex()
                .filter(IndexedFilter(maxCount, toBeDeleted)).map(PairToFileMapper)
        }

        // evaluate the lazy sequence so the filters collect the files to delete
        filter.count()

        toBeDeleted.forEach { file ->
            file.delete()
        }

        // remove empty directories left behind
        if (clearSubFile) {
            val topFolder = File(path)
            // The walk includes path itself, and it removes a directory only if that directory is
            // already empty when visited.
            topFolder.walk(FileWalkDirection.TOP_DOWN)
                .filter(EmptyDirectoryFilter)
                .forEach { dir ->
                    dir.delete()
                }
        }
    }
}
