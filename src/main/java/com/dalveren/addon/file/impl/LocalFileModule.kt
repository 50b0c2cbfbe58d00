/*
 * Gives FileModule a factory whose create ignores the context and returns a new LocalFileHandler
 * on relativeDirPath, with its own thread and maps.
 */
package com.dalveren.addon.file.impl

import android.content.Context
import com.dalveren.addon.file.FileHandler
import com.dalveren.addon.file.FileModule

class LocalFileModule(relativeDirPath: String) : FileModule(
    object : FileHandler.Factory {
        override fun create(context: Context): FileHandler {
            return LocalFileHandler(relativeDirPath)
        }
    })
