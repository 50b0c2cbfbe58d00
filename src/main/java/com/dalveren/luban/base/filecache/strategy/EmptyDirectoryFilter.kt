/*
 * Predicate that is true only for directories that have no entries or whose listing returns null.
 */
package com.dalveren.luban.base.filecache.strategy

import java.io.File

object EmptyDirectoryFilter : Function1<File, Boolean> {

    override fun invoke(file: File): Boolean {
        return if (file.isDirectory) {
            val list = file.listFiles()
            list == null || list.isEmpty()
        } else {
            false
        }
    }
}
