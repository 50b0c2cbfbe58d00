/*
 * Tracks image loads per key through download, decode and display callbacks. downloadStart is the
 * only place a record is created and put in ImageInfoCache; the later callbacks only fill in a
 * record they find, so a key skipped by sampling is ignored throughout. A failed download is
 * reported at once. Otherwise reportImageMonitorData computes size-match metrics and reports once
 * all four dimensions are nonzero. Each callback catches every throwable, logs it and calls
 * removeImageMonitor for the key.
 */
package com.dalveren.luban.module.image.business

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.dalveren.luban.api.image.ImageMonitor
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.module.image.business.fresco.FrescoImageMonitor
import com.dalveren.luban.module.image.data.ImageInfo
import com.dalveren.luban.module.image.data.ImageInfoCache
import com.dalveren.luban.module.image.data.ImagePbInfo
import com.dalveren.luban.report.reporter_pb.PbReporter
import okhttp3.Headers
import okhttp3.Response
import java.util.Random

class FrescoMonitorImpl : ImageMonitor {
    override fun removeImageMonitor(key: String?) {
        FrescoImageMonitor.removeImageMonitor(key)
    }

    override fun downloadStart(key: String?) {
        try {
            if (!ImageState.enabled) return
            // Sampling: a rate of 100 or more tracks every start and a rate of 0 or less tracks
            // none. Otherwise nextInt(100), which gives 0..99, must fall below the rate; for
            // example, a rate of 30 keeps about 30 of every 100 starts.
            val sampleRate = ImageState.count
            if (sampleRate < 100) {
                if (sampleRate <= 0 || Random().nextInt(100) >= sampleRate) return
            }
            if (TextUtils.isEmpty(key)) {
                return
            }
            Logger2.logDebugIfEnabled("IMAGE_FrescoImageMonitor", "fresco download start:$key")
            val imageInfo =
                ImageInfo().apply {
                    // key is non-null here because TextUtils.isEmpty returns true for null, and
                    // that case returned above.
                    imageURL = key!!
                    backgroundDecode = 1
                    pageId =
                        PageTracker.currentPageId
                    businessType = "React-Native"
                    downloadStartTime = System.currentTimeMillis()
                }
            // Later callbacks find this record by the same key string, so they must be passed the
            // key used here.
            ImageInfoCache.putImageInfo(key, imageInfo)
        } catch (t: Throwable) {
            Logger2.logInfo("IMAGE_FrescoImageMonitor", "downloadStart failed, $t")
            removeImageMonitor(key)
        }
    }

    override fun downloadEnd(
        key: String?,
        downloadFail: Int,
        downloadError: String?,
        response: Response?
    ) {
        try {
            val imageInfo = ImageInfoCache.getImageInfo(key)
            if (imageInfo != null) {
                Logger2.logDebugIfEnabled("IMAGE_FrescoImageMonitor", "fresco download end:$key")
                imageInfo.downloadFinished = true
                imageInfo.downloadFail = downloadFail
                // If lcpApi is null, the safe call yields null and toString gives the text "null",
                // so pageLoading is "true", "false" or "null".
                imageInfo.pageLoading = FrescoImageMonitor.lcpApi?.isInPageLoading().toString()
                if (!TextUtils.isEmpty(downloadError)) imageInfo.downloadError = (downloadError!!)
                imageInfo.downloadEndTime = System.currentTimeMillis()
                // Both times come from System.currentTimeMillis, so downloadTime is in
                // milliseconds.
                imageInfo.downloadTime = imageInfo.downloadEndTime - imageInfo.downloadStartTime
                if (response != null) {
                    val body = response.body()
                    if (body != null) {
                        // OkHttp reports -1 when the length is unknown, so imageDataSize can be
                        // -1.
                        imageInfo.imageDataSize = body.contentLength().toInt()
                    }
                    val headers: Headers = response.headers()
                    imageInfo.extra = headers.toString()
                }
                // Only downloadFail == 1 reports from here; other values wait for
                // reportImageMonitorData.
                if (downloadFail == 1) {
                    //如果下载失败，直接上报
                    PbReporter.report(ImagePbInfo(imageInfo), ImageState.enabled, 100)
                    removeImageMonitor(key)
                }
            }
        } catch (t: Throwable) {
            Logger2.logInfo("IMAGE_FrescoImageMonitor", "downloadEnd failed, $t")
            removeImageMonitor(key)
        }
    }

    override fun decodeStart(key: String?, imageType: String?, width: Int, height: Int) {
        try {
            val imageInfo = ImageInfoCache.getImageInfo(key)
            if (imageInfo != null) {
                Logger2.logDebugIfEnabled("IMAGE_FrescoImageMonitor", "fresco decode start:$key")
                imageInfo.decodeStartTime = System.currentTimeMillis()
                // A null imageType is stored as an empty string.
                imageInfo.imageType = (imageType ?: "")
                imageInfo.imageWidth = width.toDouble()
                imageInfo.imageHeight = height.toDouble()
            }
        } catch (t: Throwable) {
            Logger2.logInfo("IMAGE_FrescoImageMonitor", "decodeStart failed, $t")
            removeImageMonitor(key)
        }
    }

    override fun decodeEnd(
        key: String?,
        imageScale: Double,
        memoryUsage: Int,
        decodeFail: Int,
        decodeError: String?
    ) {
        try {
            val imageInfo = ImageInfoCache.getImageInfo(key)
            if (imageInfo != null) {
                Logger2.logDebugIfEnabled("IMAGE_FrescoImageMonitor", "fresco decode end:$key")
                imageInfo.decodeFinished = true
                imageInfo.imageScale = imageScale
                imageInfo.memoryUsage = memoryUsage
                imageInfo.decodeFail = decodeFail
                if (!TextUtils.isEmpty(decodeError)) imageInfo.decodeError = (decodeError!!)
            }
        } catch (t: Throwable) {
            Logger2.logInfo("IMAGE_FrescoImageMonitor", "decodeEnd failed, $t")
            removeImageMonitor(key)
        }
    }

    override fun reportImageMonitorData(drawable: Drawable?, key: String?) {
        try {
            val imageInfo = ImageInfoCache.getImageInfo(key)
            if (imageInfo != null) {
                if (drawable != null) {
                    imageInfo.viewWidth = drawable.intrinsicWidth.toDouble()
                    imageInfo.viewHeight = drawable.intrinsicHeight.toDouble()
                }
                imageInfo.decodeEndTime = System.currentTimeMillis()
                // decodeTime runs from decodeStart to this display callback, not to decodeEnd.
                imageInfo.decodeTime = imageInfo.decodeEndTime - imageInfo.decodeStartTime
                // Requiring all four sizes to be nonzero avoids dividing by zero, and it means an
                // image whose decodeStart never set a width or height is not reported here.
                if (0.0 != imageInfo.viewHeight && 0.0 != imageInfo.viewWidth && 0.0 != imageInfo.imageWidth && 0.0 != imageInfo.imageHeight) {
                    try {
                        // Example: a 200x100 image in a 100x50 view gives ratioMatch = 100/200 -
                        // 50/100 = 0 and sizeMatch = sqrt(50000) - sqrt(12500) ≈ 223.6 - 111.8 =
                        // 111.8, the difference between the two diagonals.
                        val ratioMatch =
                            imageInfo.imageHeight / imageInfo.imageWidth - imageInfo.viewHeight / imageInfo.viewWidth
                        val sizeMatch = kotlin.math.sqrt(
                            imageInfo.imageHeight * imageInfo.imageHeight + imageInfo.imageWidth * imageInfo.imageWidth
                        ) -
                                kotlin.math.sqrt(
                                    imageInfo.viewHeight * imageInfo.viewHeight + imageInfo.viewWidth * imageInfo.viewWidth
                                )
                        imageInfo.ratioMatch = ratioMatch
                        imageInfo.sizeMatch = sizeMatch
                    } catch (e: Exception) {
                        imageInfo.ratioMatch = 0.0
                        imageInfo.sizeMatch = 0.0
                        Logger2.logDebugIfEnabled(
                            "IMAGE_FrescoImageMonitor",
                            "calcuate the ratioMatch and sizeMatch error " + e.message
                        )
                    }
                    PbReporter.report(ImagePbInfo(imageInfo), ImageState.enabled, 100)
                }
            }
        } catch (t: Throwable) {
            Logger2.logInfo("IMAGE_FrescoImageMonitor", "reportImageMonitorData failed, $t")
            removeImageMonitor(key)
        }
    }
}
