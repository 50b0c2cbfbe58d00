package com.dalveren.feeds.mediapick

import java.io.File

/**
 * The media picker's file helpers.
 */
object MediaPickUtils {

    /** The bytes of all files under a folder (or of the file itself); 0 when it doesn't exist. */
    @JvmStatic
    fun getFolderSize(folder: File): Long {
        if (!folder.exists()) return 0L
        if (folder.isFile) return folder.length()
        return folder.listFiles()?.sumOf { getFolderSize(it) } ?: 0L
    }
}
