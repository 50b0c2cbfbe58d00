/*
 * Picture file path plus an order value, passed to MediaResource with 1.
 */
package com.dalveren.sz.mediasdk.function.detect.bean

class PictureResource (
    val picPath: String,
    val order: Int) :
    MediaResource(1)
