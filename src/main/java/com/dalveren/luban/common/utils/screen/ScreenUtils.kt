/*
 * Captures a downscaled bitmap of an activity's window and reads the screen size from the
 * application context. Both capture paths size the bitmap with calculateScale, so its area stays
 * near maxArea, then hand the callback a bitmap or null plus the time the capture started. On API
 * 26 and later the window pixels are copied with PixelCopy into an RGB_565 bitmap, and the result
 * is delivered on the main looper through ScreenshotCallback. Older versions copy the decor view's
 * drawing cache inside a coroutine on the main dispatcher.
 */
package com.dalveren.luban.common.utils.screen

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.threads.ThreadDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * maxArea is the pixel count above which captures are shrunk; both capture paths and
 * calculateScale read it.
 */
class ScreenUtils(val maxArea: Double = 82944.0) {

    companion object {
        /**
         * One main-looper Handler is shared by all instances and built on first use, so PixelCopy
         * results are delivered on the main thread.
         */
        private val uiHandler by lazy {
            Handler(Looper.getMainLooper())
        }
    }

    fun getScreenWidth(): Int {
        // The !! throws NullPointerException when no application context has been stored; the same
        // holds for the height getter.
        return AppContextHolder.appContext?.resources!!.displayMetrics.widthPixels
    }

    fun getScreenHeight(): Int {
        return AppContextHolder.appContext?.resources!!.displayMetrics.heightPixels
    }

    /**
     * Neither branch waits for the image, so the callback usually runs after this function has
     * returned.
     */
    suspend fun getScreenShot(
        activity: Activity,
        callback: (Bitmap?, time: Long) -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With no window the function returns without ever calling the callback.
            val window = activity.window ?: return
            val startTime = System.currentTimeMillis()
            try {
                val decorView = window.decorView
                val scale = calculateScale(decorView.width, decorView.height)
                // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects
                // zero dimensions, so null is reported at once.
                if (decorView.width == 0 || decorView.height == 0) {
                    callback.invoke(null, startTime)
                    return
                }
                // Rounding up and clamping to 1 keeps every dimension valid, even for very small
                // scales.
                val scaledWidth =
                    ceil(decorView.width * scale).toInt().let { if (it < 1) 1 else it }
                val scaledHeight =
                    ceil(decorView.height * scale).toInt().let { if (it < 1) 1 else it }
                // RGB_565 uses two bytes per pixel and stores no alpha, which keeps the copy
                // small.
                val pixelBitmap = Bitmap.createBitmap(
                    scaledWidth,
                    scaledHeight,
                    Bitmap.Config.RGB_565
                )
                val locationOfViewInWindow = intArrayOf(0, 0)
                decorView.getLocationInWindow(locationOfViewInWindow)
                // The source rect covers the whole decor view at full size in window coordinates;
                // PixelCopy scales it down into the smaller bitmap.
                val rect = Rect(
                    locationOfViewInWindow[0],
                    locationOfViewInWindow[1],
                    locationOfViewInWindow[0] + decorView.width,
                    locationOfViewInWindow[1] + decorView.height
                )
                PixelCopy.request(
                    window,
                    rect,
                    pixelBitmap,
                    ScreenshotCallback(
                        pixelBitmap,
                        startTime,
                        scale,
                        this,
                        callback
                    ),
                    uiHandler
                )
            } catch (e: Throwable) {
                // This handles only failures thrown synchronously; a null bitmap is reported along
                // with the original start time.
                callback.invoke(null, startTime)
                Logger2.logError("ScreenUtils", e, "screenShot failed")
            }
        } else {
            // The view's drawing cache is read from the main dispatcher because it touches the
            // view hierarchy.
            GlobalScope.launch(ThreadDispatchers.mainDispatcher) {
                val startTime = System.currentTimeMillis()
                try {
                    val window = activity.window ?: return@launch
                    val decorView = window.decorView
                    decorView.isDrawingCacheEnabled = true
                    decorView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_LOW
                    val scale = calculateScale(decorView.width, decorView.height)
                    if (decorView.width == 0 || decorView.height == 0) {
                        callback.invoke(null, startTime)
                        return@launch
                    }
                    val drawingCache = decorView.drawingCache
                    val scaledWidth =
                        ceil(decorView.width * scale).toInt().let { if (it < 1) 1 else it }
                    val scaledHeight =
                        ceil(decorView.height * scale).toInt().let { if (it < 1) 1 else it }
                    val bitmap = Bitmap.createScaledBitmap(
                        drawingCache,
                        scaledWidth,
                        scaledHeight,
                        false
                    )
                    // The cache is switched off only after the scaled copy exists, so the callback
                    // receives the copy rather than the cache bitmap.
                    decorView.isDrawingCacheEnabled = false
                    callback.invoke(bitmap, startTime)
                    Logger2.logDebugIfEnabled(
                        "ScreenUtils",
                        "screenShot success, scale=${scale}, maxArea=$maxArea"
                    )

                } catch (e: Throwable) {
                    callback.invoke(null, startTime)
                    Logger2.logError("ScreenUtils", e, "screenShot failed")
                }
            }
        }

    }

    /**
     * For 1080x1920, the area of 2,073,600 exceeds 82944, giving sqrt(0.04) = 0.2, or roughly
     * 216x384; areas below maxArea keep a scale of 1.0.
     */
    fun calculateScale(width: Int, height: Int): Double {
        val sum = (width * height).toDouble()
        return if (sum < maxArea) {
            1.0
        } else sqrt(maxArea / sum)
    }

}
