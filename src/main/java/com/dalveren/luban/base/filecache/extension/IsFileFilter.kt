/*
 * Accepts a file only when it is a regular file.
 */
package com.dalveren.luban.base.filecache.extension

import java.io.File

object IsFileFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        return file.isFile
    }
}
