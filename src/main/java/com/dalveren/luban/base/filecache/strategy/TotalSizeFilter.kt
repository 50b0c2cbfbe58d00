/*
 * Keeps files while their running byte total stays within maxSize and records the rest.
 */
package com.dalveren.luban.base.filecache.strategy

import java.io.File
import kotlin.jvm.internal.Ref

class TotalSizeFilter(
    val maxSize: Long,
    val accumulator: Ref.LongRef,
    val collected: ArrayList<File>
) : Function1<File, Boolean> {

    /**
     * An oversized file does not end the scan. With a 10 MB limit and files of 6, 5 and 3 MB, the
     * 6 MB and 3 MB files are kept.
     */
    override fun invoke(file: File): Boolean {
        val size = file.length()
        val total = accumulator.element + size
        val shouldKeep = total <= maxSize

        // files that would exceed the limit are collected and not counted
        if (!shouldKeep) {
            collected.add(file)
            return false
        }
        accumulator.element = total
        return true
    }
}
