package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * stamp is the 1-based count of detected frames so far. isFinish stays true for pictures.
 */
data class SSZMediaResource(
    val mediaType: Int,  //1图片 2视频
    val mediaPath: String,
    val index: Int,
    val stamp: Int = 0, //视频中已检测的帧序号
    val isFinish: Boolean = true //是否解析完成 主要用于视频检测是否完成
)
