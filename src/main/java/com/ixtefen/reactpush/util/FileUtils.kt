package com.ixtefen.reactpush.util

import java.io.File

/** File helpers of the bundle updater. */
object FileUtils {
    /** Deletes a file, or a folder with all it holds. */
    @JvmStatic
    fun deleteFile(file: File) {
        file.deleteRecursively()
    }
}
