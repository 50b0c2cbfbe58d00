/*
 * Deletes a directory tree depth-first, emptying each subdirectory before it removes the directory
 * itself.
 */
package com.dalveren.luban.base.filecache.strategy

import java.io.File

object FileDeleter {

    /**
     * Returns false for a missing path or a non-directory. The first failed delete stops the loop,
     * so later entries stay on disk and false passes up through every recursive call.
     */
    fun deleteDirectory(dir: String): Boolean {
        val file = File(dir)
        if (!file.exists() || !file.isDirectory) {
            return false
        }

        var flag = true
        val fileArray = file.listFiles()
        fileArray?.let {
            for (i in it.indices) {
                if (it[i].isFile) {
                    val subFile = File(it[i].absolutePath)
                    flag = subFile.exists() && subFile.isFile && subFile.delete()
                    if (!flag) break
                } else if (it[i].isDirectory) {
                    flag = deleteDirectory(it[i].absolutePath)
                    if (!flag) break
                }
            }
        }
        if (!flag) return false
        return file.delete()
    }
}
