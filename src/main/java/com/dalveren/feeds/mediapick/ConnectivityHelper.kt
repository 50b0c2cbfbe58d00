/*
 * Top-level helpers that log, report tracking events, check network state and HTTP DNS answers,
 * validate domains and IPv4 strings, copy an image file into the shared image collection, and
 * decide in-app update behaviour. The three log functions all build their text with
 * formatLogMessage before handing it to SzLogger. reportUploadResult flattens upload metrics into
 * a JsonObject and passes it to reportTrackEvent, which maps it off the main thread and consumes
 * the result on it. getInAppUpdateType asks getUpdateTypeFor twice, once for the running version
 * and once for the latest one. The only shared state is the mutable musicDownloadCallback, which
 * starts as null.
 */
package com.dalveren.feeds.mediapick

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.RemoteException
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.dalveren.feeds.mediapick.util.track.TrackErrorConsumer
import com.dalveren.feeds.mediapick.util.track.TrackEventMapper
import com.dalveren.feeds.mediapick.util.track.TrackSuccessConsumer
import com.dalveren.feeds.mediapick.util.track.UploadTrackData
import com.dalveren.httpdns.HttpDNS
import com.dalveren.httpdns.entity.DomainResponse
import com.dalveren.httpdns.utils.HttpDnsLogger
import com.dalveren.inappupdate.InAppUpdater
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.storage.data.StorageSummaryInfo
import com.dalveren.luban.base.filecache.extension.FileCacheDateFormats
import com.dalveren.luban.base.filecache.log.FileCacheLog
import com.dalveren.luban.base.filecache.service.FileCacheEntry
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.base.reflect.ReflectField
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.lazy.LazyValue
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.module.koom.business.leak.LeakReason
import com.dalveren.luban.module.memory.data.LocalMemoryInfo
import com.dalveren.luban.module.memory.data.MemoryInfo
import com.dalveren.luban.module.storage.data.StorageInfo
import com.dalveren.luban.threads.CoroutineTask
import com.dalveren.luban.threads.RepeatSchedule
import com.dalveren.luban.threads.ThreadDispatchers
import com.dalveren.luban.threads.ThreadType
import com.dalveren.sz.log.SzLogger
import com.dalveren.sz.mediasdk.util.processor.MusicDownloadCallback
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

var musicDownloadCallback: MusicDownloadCallback? = null

/**
 * Joins a random UUID, the leak's reason and the current epoch millis with underscores, so two
 * calls for the same reason still give different ids.
 */
fun generateLeakId(leak: LeakReason): String {
    return UUID.randomUUID().toString() + "_" + leak.reason() + "_" + System.currentTimeMillis()
}

fun logWarning(tag: String, message: String) {
    val text = formatLogMessage(tag, message)
    // ensureInit(true) runs before the logger is read; if the logger is still null, the warning is
    // dropped without error.
    SzLogger.ensureInit(true)
    val printer = SzLogger.logger
    printer?.warn(null, text)
}

fun reportUploadResult(trackData: UploadTrackData) {
    val data = JsonObject()
    // "id" and "is_retry" are sent only when the id is non-empty; every other field is always
    // added, even when its value is null or zero.
    if (!TextUtils.isEmpty(trackData.id)) {
        data.addProperty("id", trackData.id)
        data.addProperty("is_retry", trackData.isRetry)
    }
    data.addProperty("code", trackData.code)
    data.addProperty("code_from", trackData.codeFrom)
    data.addProperty("err_msg", trackData.errMsg)
    data.addProperty("upload_duration", trackData.uploadDuration)
    data.addProperty("videoid_duration", trackData.videoIdDuration)
    data.addProperty("total_duration", trackData.totalDuration)
    reportTrackEvent(10004, data)
}

fun reportTrackEvent(eventId: Int, data: JsonObject) {
    val executor = ChatNetworkUtils.networkExecutor()
    // The constant 0 only seeds the chain: TrackEventMapper runs on a scheduler backed by the
    // network executor, and the success or error consumer then runs on the Android main thread.
    Observable.just(0).map(TrackEventMapper(eventId, data))
        .subscribeOn(Schedulers.from(executor))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(TrackSuccessConsumer, TrackErrorConsumer)
}

fun getSignatureUrl(): String {
    // Debug builds get the test host and all other builds the production host; the path is the
    // same for both.
    return if (AppContextHolder.debug)
        "https://signature.test.example/receiver/api/v1/receiver/signature"
    else
        "https://signature.example/receiver/api/v1/receiver/signature"
}

fun isValidDomainResponse(response: DomainResponse): Boolean {
    // Checks run in order and stop at the first failure, which logs one reason and returns false;
    // a positive ttl_max is required, but it is never compared with ttl.
    if (TextUtils.isEmpty(response.host)) {
        HttpDnsLogger.error("DataVerify", "host null")
        return false
    }
    if (TextUtils.isEmpty(response.client_ip)) {
        HttpDnsLogger.error("DataVerify", "client ip  null ")
        return false
    }
    if (response.ttl <= 0) {
        HttpDnsLogger.error("DataVerify", "ttl <= 0")
        return false
    }
    if (response.ttl_max <= 0) {
        HttpDnsLogger.error("DataVerify", "max ttl <= 0 ")
        return false
    }
    return true
}

fun isHttpDnsNetworkConnected(): Boolean {
    // Both a missing context and a missing ConnectivityManager give false instead of throwing.
    HttpDNS.getInstance().context ?: return false
    val manager = HttpDNS.getInstance().context
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
    val activeNetworkInfo = manager.activeNetworkInfo
    return activeNetworkInfo != null && activeNetworkInfo.isConnected
}

fun formatLogMessage(tag: String?, message: String?): String {
    // Kotlin string concatenation turns null into the text "null", so tag "Net" with a null
    // message gives "|Net|null".
    return "|" + tag + "|" + message
}

fun dpToPx(context: Context, dp: Float): Int {
    // Adding 0.5 before the truncating toInt rounds to the nearest pixel: 10dp at density 2.75 is
    // 27.5, plus 0.5 gives 28.
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

fun logInfo(tag: String, message: String) {
    SzLogger.i(formatLogMessage(tag, message))
}

fun logError(tag: String, message: String) {
    SzLogger.e(formatLogMessage(tag, message))
}

fun saveImageToGallery(context: Context, file: File): Boolean {
    val contentResolver = context.contentResolver
    val values = ContentValues()
    values.put("title", file.name)
    // From API 29 the entry goes under DCIM with is_pending 1, so other apps cannot see it until
    // the copy finishes and the flag is cleared.
    if (Build.VERSION.SDK_INT >= 29) {
        values.put("relative_path", Environment.DIRECTORY_DCIM)
        values.put("is_pending", 1)
    }
    val collection = if (Build.VERSION.SDK_INT >= 29)
        MediaStore.Images.Media.getContentUri("external_primary")
    else
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    // If the insert returns no row, nothing was written and the function returns false.
    val uri = contentResolver.insert(collection, values) ?: return false
    try {
        contentResolver.openOutputStream(uri, "w").use { output ->
            FileInputStream(file).use { input ->
                val buffer = ByteArray(4096)
                // Copies in 4096-byte chunks until read returns -1, writing only the bytes read in
                // each pass.
                while (true) {
                    val read = input.read(buffer)
                    if (-1 == read) {
                        break
                    }
                    output!!.write(buffer, 0, read)
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 29) {
            values.clear()
            values.put("is_pending", 0)
            // Clearing is_pending is what publishes the finished image on API 29 and above.
            contentResolver.update(uri, values, null, null)
        }
        return true
    } catch (exception: IOException) {
        // On an IOException the half-written row is deleted, so no broken entry stays in the
        // gallery.
        contentResolver.delete(uri, null, null)
    }
    return false
}

fun isNetworkAvailable(context: Context): Boolean {
    if (Build.VERSION.SDK_INT < 23) {
        val info = getActiveNetworkInfo(context.applicationContext)
        return info != null && info.isConnected
    }
    // From API 23 the network counts as available when it has a Wi-Fi, cellular, Ethernet or
    // Bluetooth transport; the check does not ask whether the network has been validated.
    val capabilities = getNetworkCapabilities(context)
    return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
}

fun isValidDomain(domain: String?): Boolean {
    if (TextUtils.isEmpty(domain)) {
        return false
    }
    return try {
        // Every label is 1 to 63 letters, digits or hyphens, cannot start or end with a hyphen and
        // is followed by a dot; the last label is 2 to 6 letters. "api.test.io" passes, while
        // "-a.com" and "host" fail.
        Pattern.compile("^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}$").matcher(domain).find()
    } catch (exception: Exception) {
        exception.printStackTrace()
        false
    }
}

fun isValidIp(ip: String): Boolean {
    // The 7 to 15 length check rejects strings that cannot be a dotted quad before the regex runs.
    if (ip.length >= 7 && ip.length <= 15 && !TextUtils.isEmpty(ip)) {
        return try {
            Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")
                .matcher(ip).matches()
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }
    }
    return false
}

fun AppUpdateInfo.isUpdateAvailable(): Boolean {
    return updateAvailability() == 2
}

fun checkForUpdateWithDefaults(
    updater: InAppUpdater,
    listener: InAppUpdater.ConfirmationCallback,
    dispatcher: CoroutineDispatcher?,
    defaultsMask: Int,
    marker: Any?
) {
    // Only bit 0x2 is read; when set, the given dispatcher is replaced by Dispatchers.Main.
    val targetDispatcher: CoroutineDispatcher =
        if ((defaultsMask and 2) != 0) Dispatchers.Main else dispatcher!!
    // When bit 0x2 is clear, the dispatcher argument must be non-null; for example, mask 1 uses
    // the given dispatcher and mask 3 uses Main.
    updater.checkUpdateAvailable(listener, targetDispatcher)
}

fun AppUpdateInfo.isUpdateDownloaded(): Boolean {
    return installStatus() == 11
}

fun AppUpdateInfo.isUpdateInProgress(): Boolean {
    return updateAvailability() == 3
}

@Throws(Exception::class)
fun <T> getFieldValue(clazz: Class<*>, fieldName: String, target: Any?): T {
    // Builds a ReflectField for the named field on clazz and reads it from target; T is not
    // checked, so a wrong type argument fails only where the caller uses the value.
    val field = ReflectField<T>(clazz, fieldName)
    return synchronized(field) {
        field.get(false, target)
    }
}

fun InAppUpdateStore.getInAppUpdateType(currentVersion: Version): UpdateType {
    // A missing config, or a running version that falls in no range, both give SKIP.
    val updateConfig = config ?: return UpdateType.SKIP
    var type = updateConfig.getUpdateTypeFor(currentVersion) ?: return UpdateType.SKIP
    val latestType = updateConfig.getUpdateTypeFor(updateConfig.latestVersionInfo.version)
    if (latestType != null) {
        // The latest version's type can override the result: ordinal 0 or 1 forces SKIP, ordinal 2
        // keeps the running version's type, and any other ordinal throws. If the latest version is
        // in no range, the running version's type stands.
        when (latestType.ordinal) {
            0, 1 -> type = UpdateType.SKIP
            2 -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
    }
    return type
}

fun InAppUpdateConfig.getUpdateTypeFor(version: Version): UpdateType? {
    // The list is scanned in order and the first range that contains the version wins, so
    // overlapping ranges resolve to the earlier entry; null means no range matched.
    return versionRangeUpdateTypeList.firstOrNull { it.first.contains(version) }?.second
}
