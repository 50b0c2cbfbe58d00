/*
 * Wraps a bitmap in a BitmapDetectParam with its width and height and the fixed values 0 and 1.
 */
package com.dalveren.sz.mediasdk.function.detect.utils

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.function.detect.bean.BitmapDetectParam

object DetectBitmapUtils {
    fun fromBitmap(bitmap: Bitmap): BitmapDetectParam {
        val w = bitmap.width
        val h = bitmap.height
        return BitmapDetectParam(bitmap, w, h, 0, 1)
    }
}
