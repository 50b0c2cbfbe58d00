package com.dalveren.feeds.mediapick

import android.content.Context
import android.media.MediaScannerConnection
import com.dalveren.feeds.mediapick.util.track.TrackingEvent2
import com.dalveren.sz.log.SzLogger
import com.google.gson.JsonObject
import java.io.File

/**
 * The media picker's helpers: files, the application context, logs and tracking.
 */
object MediaPickUtils {

    /** The application context; the picker's plug-in sets it when it starts. */
    class ContextHolder {
        @JvmField
        var context: Context? = null
    }

    @JvmField
    val holder = ContextHolder()

    /** The bytes of all files under a folder (or of the file itself); 0 when it doesn't exist. */
    @JvmStatic
    fun getFolderSize(folder: File): Long {
        if (!folder.exists()) return 0L
        if (folder.isFile) return folder.length()
        return folder.listFiles()?.sumOf { getFolderSize(it) } ?: 0L
    }

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        SzLogger.debug("|$tag|$message")
    }

    @JvmStatic
    fun logInfo(tag: String, message: String) {
        SzLogger.i("|$tag|$message")
    }

    @JvmStatic
    fun logError(tag: String, message: String) {
        SzLogger.e("|$tag|$message")
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /** Hands a saved picture to the media scanner, so the gallery lists it. */
    @JvmStatic
    fun addImageToGallery(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.path), arrayOf("image/jpeg"), null)
    }

    /** One tracking event of the picker (its id and data); the tracking sink is in no file, so it goes to the log. */
    @JvmStatic
    fun trackEvent(eventId: Int, data: JsonObject) {
        logInfo("MediaPickTrack", "$eventId $data")
    }

    /** The upload's report (event 10004): its session, error and durations. */
    @JvmStatic
    fun reportUploadEvent(event: TrackingEvent2) {
        val data = JsonObject()
        if (!event.sessionId.isNullOrEmpty()) {
            data.addProperty("id", event.sessionId)
            data.addProperty("is_retry", event.isRetry)
        }
        data.addProperty("code", event.errorCode)
        data.addProperty("code_from", event.errorStage)
        data.addProperty("err_msg", event.errorMessage)
        data.addProperty("upload_duration", event.uploadDuration())
        data.addProperty("videoid_duration", event.costTime)
        data.addProperty("total_duration", event.totalDuration())
        trackEvent(10004, data)
    }
}
