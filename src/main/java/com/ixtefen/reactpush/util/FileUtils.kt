package com.ixtefen.reactpush.util

import android.content.Context
import java.io.File
import java.util.zip.ZipInputStream

/** File helpers of the bundle updater. */
object FileUtils {
    /** Deletes a file, or a folder with all it holds. */
    @JvmStatic
    fun deleteFile(file: File) {
        file.deleteRecursively()
    }

    /** The manifest of the bundles shipped for a platform version: the app's asset react/v<platform>/manifest.json. */
    @JvmStatic
    fun readManifest(context: Context, platform: Int): String =
        context.assets.open("react/v$platform/manifest.json").bufferedReader().use { it.readText() }

    /** Extracts a zip into the folder it lies in. */
    @JvmStatic
    fun unzip(zip: File) {
        val dir = zip.parentFile
        ZipInputStream(zip.inputStream()).use { input ->
            while (true) {
                val entry = input.nextEntry ?: break
                val out = File(dir, entry.name)
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }
}
