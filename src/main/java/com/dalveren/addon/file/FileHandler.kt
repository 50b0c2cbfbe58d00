package com.dalveren.addon.file

import android.content.Context
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileOpenCallback

/**
 * Opens files by name and reads, writes and closes them by the id that open hands back.
 */
interface FileHandler {
    fun open(fileName: String, accessMode: Int, fileCallBack: FileOpenCallback)

    fun readLine(id: String, fileCallBack: FileCallback)

    fun readChars(id: String, length: Int, fileCallBack: FileCallback)

    fun write(id: String, data: String, fileCallBack: FileCallback)

    fun close(id: String, fileCallBack: FileCallback)

    interface Factory {
        fun create(context: Context): FileHandler
    }
}
