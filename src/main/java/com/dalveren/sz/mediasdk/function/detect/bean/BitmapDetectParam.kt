/*
 * Detection parameters that carry a bitmap alongside the width, height, rotation and format held
 * by the base class.
 */
package com.dalveren.sz.mediasdk.function.detect.bean

import android.graphics.Bitmap

class BitmapDetectParam : SSZDetectParam {
    var bitmap: Bitmap? = null

    constructor() : super()
    constructor(bmp: Bitmap, width: Int,height: Int, rotation: Int, format: Int) : super(width,height, rotation, format) {
        bitmap = bmp
    }
}
