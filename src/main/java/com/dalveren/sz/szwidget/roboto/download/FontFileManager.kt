package com.dalveren.sz.szwidget.roboto.download

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads the font archive from the file CDN and unpacks it into the font folder.
 */
class FontFileManager private constructor() {
    private val client = OkHttpClient()

    fun getRoot(): String = "https://cdn.example"

    fun resolvePath(root: String): String = "$root/file/"

    /**
     * Downloads url into dir/name, unpacks its entries into dir and deletes the archive. Does
     * nothing when dir already holds fonts.
     */
    fun fetch(url: String, dir: String, name: String) {
        val target = File(dir)
        if (target.list()?.any { it.endsWith(".ttf") } == true) {
            return
        }
        target.mkdirs()
        val archive = File(target, name)
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw java.io.IOException("font download failed: ${response.code()}")
            }
            FileOutputStream(archive).use { out -> response.body()!!.byteStream().copyTo(out) }
        }
        ZipInputStream(archive.inputStream()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val file = File(target, File(entry.name).name)
                if (!entry.isDirectory) {
                    FileOutputStream(file).use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
        archive.delete()
    }

    companion object {
        @JvmStatic
        val instance: FontFileManager by lazy { FontFileManager() }
    }
}
