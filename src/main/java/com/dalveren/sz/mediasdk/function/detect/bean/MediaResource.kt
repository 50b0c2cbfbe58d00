package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * An input of face and person detection: mediaType 1 picture, 2 video, 3 camera frames.
 */
open class MediaResource(val mediaType: Int)
