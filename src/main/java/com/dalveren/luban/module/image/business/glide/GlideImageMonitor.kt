/*
 * Fills the shared cached record for one Glide image load, keyed by the load's key, then reports
 * it and removes it from the cache. Call downloadEnd, decodeStart and decodeEnd in that order for
 * one key. A failed download reports and removes the record at once. Otherwise the record waits
 * for decodeStart to store sizes and for decodeEnd to time, measure and report it. Each method
 * does nothing when the key has no record, and any thrown error is logged and removes the record.
 */
package com.dalveren.luban.module.image.business.glide

import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.image.business.ImageState
import com.dalveren.luban.module.image.data.ImageInfoCache
import com.dalveren.luban.module.image.data.ImagePbInfo
import com.dalveren.luban.report.reporter_pb.PbReporter
import okhttp3.Response
import kotlin.math.sqrt

internal object GlideImageMonitor {
    const val TAG: String = "IMAGE_GlideImageMonitor"

    @JvmStatic
    fun downloadEnd(key: String, downloadFail: Int, downloadError: String?, response: Response?) {
        try {
            val currentInfo = ImageInfoCache.getImageInfo(key)
            if (currentInfo != null) {
                Logger2.logDebugIfEnabled(TAG, "glide download end:$key")
                // When lcpApi is null, the safe call gives null and toString stores the text
                // "null" rather than true or false.
                currentInfo.pageLoading = lcpApi?.isInPageLoading().toString()
                currentInfo.downloadFinished = true
                currentInfo.downloadFail = downloadFail
                if (!TextUtils.isEmpty(downloadError)) {
                    currentInfo.downloadError = downloadError!!
                }

                currentInfo.downloadEndTime = System.currentTimeMillis()
                // Relies on downloadStartTime already set on the cached record, giving the elapsed
                // milliseconds.
                currentInfo.downloadTime = currentInfo.downloadEndTime - currentInfo.downloadStartTime
                if (response != null) {
                    currentInfo.extra = response.headers().toString()
                    if (response.body() != null) {
                        val responseBody = response.body()
                            ?: throw NullPointerException()
                        // OkHttp returns -1 when the content length is unknown, and that value is
                        // stored as is.
                        currentInfo.imageDataSize = responseBody.contentLength().toInt()
                    }
                }
                // Only flag 1 ends the record here; any other value keeps it cached so decodeEnd
                // can report it later.
                if (downloadFail == 1) {
                    PbReporter.report(ImagePbInfo(currentInfo), ImageState.enabled, 100)
                    ImageInfoCache.removeImageInfo(key)
                }
            }
        } catch (t: Throwable) {
            Logger2.logInfo(TAG, "downloadEnd failed, ${t.message}")
            // This also catches a failure thrown by the first access to lcpApi.
            ImageInfoCache.removeImageInfo(key)
        }
    }

    @JvmStatic
    fun decodeStart(key: String, imageType: String?, viewWidth: Int, viewHeight: Int, imageWidth: Int, imageHeight: Int) {
        try {
            val currentInfo = ImageInfoCache.getImageInfo(key)
            if (currentInfo != null) {
                Logger2.logDebugIfEnabled(TAG, "glide decode start:$key")
                // decodeEnd subtracts this timestamp to get decodeTime, so decodeStart must run
                // first.
                currentInfo.decodeStartTime = System.currentTimeMillis()
                if (!TextUtils.isEmpty(imageType)) {
                    currentInfo.imageType = imageType!!
                }

                // Stored as doubles so that decodeEnd's ratio and diagonal math divides without
                // integer truncation.
                currentInfo.viewWidth = viewWidth.toDouble()
                currentInfo.viewHeight = viewHeight.toDouble()
                currentInfo.imageWidth = imageWidth.toDouble()
                currentInfo.imageHeight = imageHeight.toDouble()
            }
        } catch (t: Throwable) {
            Logger2.logInfo(TAG, "decodeStart failed, ${t.message}")
            ImageInfoCache.removeImageInfo(key)
        }
    }

    @JvmStatic
    fun decodeEnd(key: String, bitmap: Bitmap?, gifDrawable: GifDrawable?, decodeFail: Int, decodeError: String?) {
        try {
            val currentInfo = ImageInfoCache.getImageInfo(key)
            if (currentInfo != null) {
                Logger2.logDebugIfEnabled(TAG, "glide decode end:$key")
                currentInfo.decodeEndTime = System.currentTimeMillis()
                currentInfo.decodeTime = currentInfo.decodeEndTime - currentInfo.decodeStartTime
                currentInfo.decodeFinished = true
                if (bitmap != null) {
                    val config = if (Build.VERSION.SDK_INT >= 26) {
                        bitmap.config
                    } else {
                        bitmap.config
                    }
                    // bytes per pixel of the bitmap config, -1 when unknown
                    var imageScale = -1.0
                    // For example, a 100×100 ARGB_8888 bitmap gets a scale of 4.0 and a byteCount
                    // of 40000. Configs not listed here, and RGBA_F16 below API 26, leave the
                    // value at -1.
                    when (config) {
                        Bitmap.Config.ALPHA_8 -> imageScale = 1.0
                        Bitmap.Config.RGB_565 -> imageScale = 2.0
                        Bitmap.Config.ARGB_4444 -> imageScale = 2.0
                        Bitmap.Config.ARGB_8888 -> imageScale = 4.0
                        Bitmap.Config.RGBA_F16 -> if (Build.VERSION.SDK_INT >= 26) {
                            imageScale = 8.0
                        }
                        else -> {}
                    }
                    currentInfo.imageScale = imageScale
                    currentInfo.memoryUsage = bitmap.byteCount
                } else if (gifDrawable != null) {
                    // For a GIF only the drawable's size is recorded, and imageScale keeps
                    // whatever value it already had.
                    currentInfo.memoryUsage = gifDrawable.size
                }
                currentInfo.decodeFail = decodeFail
                if (!TextUtils.isEmpty(decodeError)) {
                    currentInfo.decodeError = decodeError!!
                }

                try {
                    // Double division by zero yields Infinity or NaN instead of throwing, so zero
                    // widths throw here on purpose and reach the catch, which stores 0.0.
                    if (currentInfo.imageWidth == 0.0 || currentInfo.viewWidth == 0.0) {
                        throw ArithmeticException("zero width")
                    }
                    // Example: an image of 200×100 in a 100×100 view gives 100/200 − 100/100 =
                    // −0.5. The diagonals 223.6 − 141.4 give a sizeMatch of about 82.2.
                    val ratioMatch = (currentInfo.imageHeight / currentInfo.imageWidth - currentInfo.viewHeight / currentInfo.viewWidth).toDouble()
                    val sizeMatch = sqrt(
                        currentInfo.imageWidth * currentInfo.imageWidth +
                            (currentInfo.imageHeight * currentInfo.imageHeight).toDouble()
                    ) -
                        sqrt(
                            currentInfo.viewWidth * currentInfo.viewWidth +
                                (currentInfo.viewHeight * currentInfo.viewHeight).toDouble()
                        )
                    currentInfo.ratioMatch = ratioMatch
                    currentInfo.sizeMatch = sizeMatch
                } catch (e: Exception) {
                    Logger2.logDebugIfEnabled(TAG, "calcuate the ratioMatch and sizeMatch error ${e.message}")
                    currentInfo.ratioMatch = 0.0
                    currentInfo.sizeMatch = 0.0
                }

                // Reports both successful and failed decodes, then removes the record so any later
                // call for this key finds nothing and returns.
                PbReporter.report(ImagePbInfo(currentInfo), ImageState.enabled, 100)
                ImageInfoCache.removeImageInfo(key)
            }
        } catch (t: Throwable) {
            Logger2.logInfo(TAG, "decodeEnd failed, ${t.message}")
            ImageInfoCache.removeImageInfo(key)
        }
    }

    /**
     * Resolved once on first use. After app context init, a missing registration throws into the
     * caller's try block, where it is logged. Before init, a failed lookup gives null, which
     * downloadEnd tolerates.
     */
    private val lcpApi: LcpModuleApi? by lazy {
        if (AppContextHolder.initialized) {
            ModuleApiRegistry.getInstance(LcpModuleApi::class.java)
                ?: throw RuntimeException(
                    "get ${LcpModuleApi::class.java.name} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
        } else {
            try {
                ModuleApiRegistry.getInstance(LcpModuleApi::class.java)
            } catch (t: Throwable) {
                null
            }
        }
    }
}
