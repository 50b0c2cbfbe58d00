package com.dalveren.sz.mediasdk.function.detect.processor

import android.graphics.Bitmap

/**
 * 一帧图片数据
 */
data class BitmapFrame(val bitmap: Bitmap, val timestamp: Long)
