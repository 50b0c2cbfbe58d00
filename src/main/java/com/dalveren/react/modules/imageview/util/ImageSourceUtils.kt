package com.dalveren.react.modules.imageview.util

import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

/** Background checks of image sources. */
object ImageSourceUtils {

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private const val POLL_INTERVAL_MS = 200L
    private const val POLL_COUNT = 15

    /**
     * True when the source is a local file that was missing and appears within about three
     * seconds (a bundle image still being unpacked), so the view should load it again. Remote and
     * present sources give false at once.
     */
    suspend fun checkSource(source: String?): Boolean {
        if (source.isNullOrEmpty()) return false
        val uri = Uri.parse(source)
        val path = when (uri.scheme) {
            null -> source
            "file" -> uri.path ?: return false
            else -> return false
        }
        val file = File(path)
        if (file.exists()) return false
        repeat(POLL_COUNT) {
            delay(POLL_INTERVAL_MS)
            if (file.exists()) return true
        }
        return false
    }
}
