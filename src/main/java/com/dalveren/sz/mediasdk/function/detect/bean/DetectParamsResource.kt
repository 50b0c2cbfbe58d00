/*
 * Media resource built with 3 that wraps frame parameters; the companion keeps one shared instance
 * made from default-constructed parameters.
 */
package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * 用来提供解析的参数
 *
 */
class DetectParamsResource (
    val detectParams: SSZDetectFrameParam) :
    MediaResource(3){

    companion object{
        @JvmStatic
        val instance = DetectParamsResource(SSZDetectFrameParam())
    }
}
