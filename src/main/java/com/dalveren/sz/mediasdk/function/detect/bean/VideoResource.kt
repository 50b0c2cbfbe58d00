/*
 * Video file path plus an order value, passed to MediaResource with 2.
 */
package com.dalveren.sz.mediasdk.function.detect.bean

class VideoResource (val videoPath: String,val order:Int):
    MediaResource(2)
