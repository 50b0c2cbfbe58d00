package com.ixtefen.reactpush.sync

import com.ixtefen.reactpush.util.FileUtils
import java.io.File

/** Deletes a folder the bundle installer moved aside (old bundle images), off the caller's thread. */
class BaseProcessor(private val dir: File) : Runnable {
    override fun run() {
        FileUtils.deleteFile(dir)
    }
}
