package com.dalveren.feeds.mediapick

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.base.filecache.extension.FileCacheDateFormats
import com.dalveren.luban.base.filecache.log.FileCacheLog
import com.dalveren.luban.base.filecache.service.FileCacheEntry
import com.dalveren.luban.module.koom.business.leak.LeakReason
import java.util.UUID
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.lazy.LazyValue
import com.dalveren.luban.threads.CoroutineTask
import com.dalveren.luban.threads.RepeatSchedule
import com.dalveren.luban.threads.ThreadDispatchers
import com.dalveren.luban.threads.ThreadType
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Method
import java.security.MessageDigest
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay

fun FileCacheEntry.obtainNew(prefix: String?, suffix: String?, withDateDir: Boolean): File {
    // dirPath is appended without a separator, so it must already end with one, for example via
    // ensureSeparator.
    val path = StringBuilder().apply {
        append(dirPath)
        if (withDateDir) {
            append(FileCacheDateFormats.DATE_FORMAT.formatNow())
            append(File.separator)
            prefix?.let {
                append(it)
                append('_')
            }
            append(FileCacheDateFormats.TIME_FORMAT.formatNow())
        } else {
            prefix?.let {
                append(it)
                append('_')
            }
            append(FileCacheDateFormats.DATE_TIME_FORMAT.formatNow())
        }
        suffix?.let {
            append('.')
            append(it)
        }
    }.toString()
    val file = File(path)
    // A failure to create the file is ignored, so the returned File may not exist on disk.
    try {
        file.createNewFile()
    } catch (throwable: Throwable) {
    }
    return file
}

fun JsonObject.optLong(key: String): Long? {
    val element: JsonElement? = if (has(key)) get(key) else null
    val primitive: JsonPrimitive? =
        if (element != null && element.isJsonPrimitive) element.asJsonPrimitive else null
    // Strings such as "12", JSON null, objects and missing keys all give null. Only JSON numbers
    // are read.
    return if (primitive != null && primitive.isNumber) primitive.asLong else null
}

fun getDeclaredMethodCompat(target: Any, methodName: String, vararg parameterTypes: Class<*>): Method? {
    if (Build.VERSION.SDK_INT >= 29) {
        try {
            // Goes through Class.getDeclaredMethod reflectively so hidden methods stay reachable.
            val method = Class::class.java
                .getDeclaredMethod("getDeclaredMethod", String::class.java, emptyArray<Class<*>>().javaClass)
                .invoke(target.javaClass, methodName, parameterTypes) as Method?
            if (method != null) {
                method.isAccessible = true
            }
            return method
        } catch (exception: Exception) {
            // Any failure is logged, with isHard marking the API 29+ path, and the method returns
            // null.
            Logger2.logError("ReflectUtils", exception, "isHard=%s\n", true)
        }
    } else {
        try {
            val method = target.javaClass.getDeclaredMethod(methodName, *parameterTypes)
            method.isAccessible = true
            return method
        } catch (exception: Exception) {
            Logger2.logError("ReflectUtils", exception, "isHard=%s\n", false)
        }
    }
    return null
}

fun Context.registerReceiverSafe(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
    try {
        // Returns null when one of the listed exceptions is caught. Any other exception
        // propagates.
        return registerReceiver(receiver, filter)
    } catch (exception: SecurityException) {
        Logger2.logError("ContextExt", exception, "Failed to register receiver")
    } catch (exception: RemoteException) {
        Logger2.logError("ContextExt", exception, "Failed to register receiver")
    } catch (exception: IllegalArgumentException) {
        Logger2.logError("ContextExt", exception, "Failed to register receiver")
    }
    return null
}

fun reportDataRateWithDefaults(
    api: CustomModuleApi,
    flag1: Boolean,
    flag2: Boolean,
    flag3: Boolean,
    rate1: Int,
    flag4: Boolean,
    flag5: Boolean,
    rate2: Int,
    flag6: Boolean,
    rate3: Int,
    flag7: Boolean,
    rate4: Int,
    flag8: Boolean,
    rate5: Int,
    flag9: Boolean,
    rate6: Int,
    extra: Boolean?,
    defaultsMask: Int,
    marker: Any?
) {
    // Each set bit in defaultsMask replaces one argument with its default, in parameter order: 0x1
    // to flag1, 0x8 to rate1, up to 0x8000 setting extra to null. For example, mask 0x9 sends
    // flag1 = false and rate1 = 0 and passes the rest unchanged.
    api.reportDataRate(
        if ((defaultsMask and 1) != 0) false else flag1,
        if ((defaultsMask and 2) != 0) false else flag2,
        if ((defaultsMask and 4) != 0) false else flag3,
        if ((defaultsMask and 0x8) != 0) 0 else rate1,
        if ((defaultsMask and 0x10) != 0) false else flag4,
        if ((defaultsMask and 0x20) != 0) false else flag5,
        if ((defaultsMask and 0x40) != 0) 0 else rate2,
        if ((defaultsMask and 0x80) != 0) false else flag6,
        if ((defaultsMask and 0x100) != 0) 0 else rate3,
        if ((defaultsMask and 0x200) != 0) false else flag7,
        if ((defaultsMask and 0x400) != 0) 0 else rate4,
        if ((defaultsMask and 0x800) != 0) false else flag8,
        if ((defaultsMask and 0x1000) != 0) 0 else rate5,
        if ((defaultsMask and 0x2000) != 0) false else flag9,
        if ((defaultsMask and 0x4000) != 0) 0 else rate6,
        if ((defaultsMask and 0x8000) != 0) null else extra
    )
}

fun <T> CancellableContinuation<in T>.resumeWithSafe(result: Result<T>) {
    // Resumes only while active, so a cancelled or already resumed continuation is left alone.
    if (isActive) {
        resumeWith(result)
    }
}

suspend fun <T : CoroutineTask> executeTask(task: T) {
    if (task !is RepeatSchedule) {
        task.run()
        return
    }
    if (!task.shouldRepeat()) {
        task.run()
        return
    }
    // When runImmediately is false, the first run waits one interval as well.
    if (!task.runImmediately()) {
        delay(task.nextInterval())
    }
    // The first run happens before the loop, and shouldRepeat is checked again after every delay,
    // so a stop request takes effect before the next run; the loop otherwise ends only when the
    // coroutine is cancelled during delay.
    task.run()
    while (true) {
        delay(task.nextInterval())
        if (!task.shouldRepeat()) {
            break
        }
        task.run()
    }
}

fun FileCacheEntry.safelyObtainNew(
    prefix: String? = null,
    suffix: String? = null,
    withDateDir: Boolean = false
): File? {
    var file: File? = null
    try {
        file = obtainNew(prefix, suffix, withDateDir)
    } catch (throwable: Throwable) {
        // Logging hook, only reached while file-cache debugging is on.
        if (FileCacheService.debugEnabled) {
            val tag = "safelyCreate"
            val content = throwable.message.toString()
            if (FileCacheLog.logger != null) {
                Logger2.enabled
            }
        }
    }
    return file
}

fun <T> File.safelyRead(block: (BufferedReader) -> T): T? {
    // Any open, read or close failure is swallowed. A null result can mean either a failure or a
    // block that returned null.
    val reader: BufferedReader? = try {
        BufferedReader(InputStreamReader(FileInputStream(this)))
    } catch (throwable: Throwable) {
        if (FileCacheService.debugEnabled) {
            val tag = "safelyCreate"
            val content = throwable.message.toString()
            if (FileCacheLog.logger != null) {
                Logger2.enabled
            }
        }
        null
    }
    var result: T? = null
    if (reader != null) {
        try {
            result = block(reader)
        } catch (throwable: Throwable) {
            if (FileCacheService.debugEnabled) {
                val tag = "safelyUse"
                val content = throwable.message.toString()
                if (FileCacheLog.logger != null) {
                    Logger2.enabled
                }
            }
        } finally {
            try {
                // The reader is closed even when block throws.
                reader.close()
            } catch (throwable: Throwable) {
                if (FileCacheService.debugEnabled) {
                    val tag = "safelyUse"
                    val content = throwable.message.toString()
                    if (FileCacheLog.logger != null) {
                        Logger2.enabled
                    }
                }
            }
        }
    }
    return result
}

fun File.safelyWrite(block: (BufferedWriter) -> Unit) {
    val writer: BufferedWriter? = try {
        // Opens the file in append mode, so existing content is kept.
        BufferedWriter(OutputStreamWriter(FileOutputStream(this, true)))
    } catch (throwable: Throwable) {
        if (FileCacheService.debugEnabled) {
            val tag = "safelyCreate"
            val content = throwable.message.toString()
            if (FileCacheLog.logger != null) {
                Logger2.enabled
            }
        }
        null
    }
    if (writer != null) {
        try {
            block(writer)
            // Flush happens inside the try, so a flush error is swallowed along with errors from
            // block.
            writer.flush()
        } catch (throwable: Throwable) {
            if (FileCacheService.debugEnabled) {
                val tag = "safelyUse"
                val content = throwable.message.toString()
                if (FileCacheLog.logger != null) {
                    Logger2.enabled
                }
            }
        } finally {
            try {
                writer.close()
            } catch (throwable: Throwable) {
                if (FileCacheService.debugEnabled) {
                    val tag = "safelyUse"
                    val content = throwable.message.toString()
                    if (FileCacheLog.logger != null) {
                        Logger2.enabled
                    }
                }
            }
        }
    }
}

fun File.size(): Long {
    if (isFile) {
        return length()
    }
    // listFiles returns null for an unreadable or missing directory, which counts as 0. A
    // nonexistent path therefore has size 0.
    val files = listFiles()
    var total = 0L
    if (files != null) {
        for (file in files) {
            total += file.size()
        }
    }
    return total
}

fun ThreadType.toDispatcher(): CoroutineDispatcher {
    // This mapping depends on ThreadType declaration order. Ordinals 0 and 1 both map to main, and
    // ordinal 5 uses main.immediate, which runs without re-dispatching when already on the main
    // thread.
    return when (ordinal) {
        0 -> ThreadDispatchers.mainDispatcher
        1 -> ThreadDispatchers.mainDispatcher
        2 -> ThreadDispatchers.ioDispatcher
        3 -> ThreadDispatchers.cpuDispatcher
        4 -> ThreadDispatchers.singleDispatcher
        5 -> ThreadDispatchers.mainDispatcher.immediate
        else -> throw NoWhenBranchMatchedException()
    }
}

fun String.toFile(): File? {
    val uri = Uri.parse(this)
    val path = if (uri.scheme.isNullOrEmpty() && uri.isHierarchical) {
        this
    } else if (uri.scheme == "file") {
        uri.path
    } else {
        null
    }
    return if (path != null) File(path) else null
}

fun Gson.toJsonObj(content: Any): JsonObject {
    return when (content) {
        is String -> toJsonObj(content)
        is ByteArray -> JsonParser.parseReader(InputStreamReader(ByteArrayInputStream(content))).asJsonObject
        else -> toJsonObj(toJson(content))
    }
}

fun Gson.toJsonObj(content: String): JsonObject {
    return JsonParser.parseString(content).asJsonObject
}

fun File.traverseCache(): Sequence<File> {
    return walk(FileWalkDirection.TOP_DOWN)
        .filter { it.isFile }
        .sortedBy { it.lastModified() }
}

fun File.ensureDirExist(): Boolean {
    var created = false
    try {
        mkdirs()
        created = true
    } catch (throwable: Throwable) {
    }
    return created
}

fun String.ensureSeparator(): String {
    val separator = File.separator
    // "a/b" becomes "a/b/", and "a/b/" is returned unchanged.
    return if (!endsWith(separator)) this + separator else this
}

fun <T> lazyValue(initializer: () -> T): Lazy<T> = LazyValue(initializer)


val Context.activityManager: ActivityManager?
    get() {
        return try {
            // Returns null when the service is not an ActivityManager or the lookup throws a
            // RuntimeException.
            this.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        } catch (throwable: RuntimeException) {
            null
        }
    }

val Context.connectivityManager: ConnectivityManager?
    get() {
        return try {
            // Returns null when the service is not a ConnectivityManager or the lookup throws a
            // RuntimeException.
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        } catch (throwable: RuntimeException) {
            null
        }
    }

fun md5Hex(bytes: ByteArray): String? {
    val digest: MessageDigest? = try {
        MessageDigest.getInstance("MD5")
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        null
    }
    val hash: ByteArray? = if (digest != null) {
        digest.update(bytes)
        digest.digest()
    } else {
        null
    }
    // Returns null only when no MD5 MessageDigest could be obtained.
    if (hash == null) {
        return null
    }
    val builder = StringBuilder(hash.size * 2)
    for (b in hash) {
        // The byte is widened to a sign-extended Int, and masking with 0xf keeps only 4 bits, so
        // -1 (0xFF) gives "ff". The output is always 32 lowercase hex characters.
        builder.append("0123456789abcdef"[(b.toInt() shr 4) and 0xf])
        builder.append("0123456789abcdef"[b.toInt() and 0xf])
    }
    return builder.toString()
}

fun getNetworkCapabilities(context: Context): NetworkCapabilities? {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.getNetworkCapabilities(manager.activeNetwork)
}

fun getActiveNetworkInfo(context: Context): NetworkInfo? {
    return (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
}

/**
 * The APM collect server's receiver for portal (JSON) records; the test host while the host app
 * runs in its test environment (AppContextHolder.debug).
 */
fun portalReportUrl(): String {
    return if (com.dalveren.luban.common.utils.context.AppContextHolder.debug) {
        "https://apm.test.example/receiver/api/v1/receiver/portal"
    } else {
        "https://apm.example/receiver/api/v1/receiver/portal"
    }
}

/** Marks the data that follows as a Java crash (OOM or not) of the given scene. */
fun CustomModuleApi.setCustomHeaders(javaCrash: Boolean, sceneType: Int, isOOM: Boolean) {
    reportDataRateWithDefaults(this, javaCrash, isOOM, false, sceneType, false, false, 0, false, 0,
        false, 0, false, 0, false, 0, null, 0xfff0, null)
}

/** Records whether ANR sampling is on and its rate. */
fun CustomModuleApi.pushExtraFields(isAnrSample: Boolean, anrSampleRate: Int) {
    reportDataRateWithDefaults(this, false, false, false, 0, false, false, 0, isAnrSample, anrSampleRate,
        false, 0, false, 0, false, 0, null, 0xfe7f, null)
}

/** Records whether native crash collection is on and its sample rate. */
fun setCustom(api: CustomModuleApi, nativeCrashEnabled: Boolean, nativeCrashSampleRate: Int) {
    reportDataRateWithDefaults(api, false, false, false, 0, false, false, 0, false, 0,
        nativeCrashEnabled, nativeCrashSampleRate, false, 0, false, 0, null, 0xf9ff, null)
}

/** Records whether RN crash sampling is on and its rate. */
fun CustomModuleApi.handleRnRemoteModule(sample: Boolean, sampleRate: Int) {
    reportDataRateWithDefaults(this, false, false, false, 0, false, false, 0, false, 0,
        false, 0, sample, sampleRate, false, 0, null, 0xe7ff, null)
}

/** Records whether IO monitoring is on and its sample rate. */
fun CustomModuleApi.addCustomCodeDataIfEnabled(customEnabled: Boolean, customSampleRate: Int) {
    reportDataRateWithDefaults(this, false, false, false, 0, false, false, 0, false, 0,
        false, 0, false, 0, customEnabled, customSampleRate, null, 0x9fff, null)
}

/** A key for a watched object: "<uuid>_<reason>_<millis>", so two watches never share a key. */
fun createWatchKey(reason: LeakReason): String {
    return UUID.randomUUID().toString() + "_" + reason.reason() + "_" + System.currentTimeMillis()
}

/** The heap dumps left in this folder: a finished dump is zipped and deleted, so what is left was cut off. */
fun File.allUnCompleteHprof(): List<File> {
    return listFiles { file -> file.isFile && file.name.endsWith(".hprof") }?.toList() ?: emptyList()
}

/** The file "<name>.<suffix>" in this cache folder (not created). */
fun FileCacheEntry.getChildFile(name: String, suffix: String): File {
    return File(file, "$name.$suffix")
}
