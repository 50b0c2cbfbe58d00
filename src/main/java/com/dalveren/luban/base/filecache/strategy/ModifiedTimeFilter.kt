/*
 * Predicate that keeps files modified less than maxAge ms before referenceTime. For example, with
 * a 3-day maxAge a 4-day-old file is collected.
 */
package com.dalveren.luban.base.filecache.strategy

import java.io.File

class ModifiedTimeFilter(
    val maxAge: Long,
    val referenceTime: Long,
    val collected: ArrayList<File>
) : Function1<File, Boolean> {

    override fun invoke(file: File): Boolean {
        val shouldKeep = referenceTime - file.lastModified() < maxAge
        if (!shouldKeep) {
            collected.add(file)
            return false
        }
        return true
    }
}
