package com.dalveren.luban.module.lcp.data

/**
 * Only eventType is in the constructor, so equals, hashCode and copy ignore every var below. The
 * default 1020 is what the metric reports as its event type.
 */
data class LcpInfo(
        val eventType: Int = 1020
) {
    var lcpTime: Double = 0.0      // 从当前页面的加载到LCP的渲染结束的耗时
    var lcpUserTime: Double = 0.0  // 从页面请求后到LCP渲染结束的耗时
    var lcpAreaRate: Double = 0.0  // 最大图片区域显示面积 占屏幕 比例
    var lcpImgTime: Double = 0.0   // 从页面请求开始到页面上所有网络图静态图（包括queue或loading状态）加载结束的总时长
    var lcpImgFinishCount: Double = 0.0    // 一次页面生命周期内 在屏幕上成功显示并结束请求的图片总数量
    var lcpImgTotalCount: Double = 0.0     // 一次页面生命周期内 在屏幕上显示过的图片总数量
    var lcpOffscreenCount: Double = 0.0 // MaxSize 的图片 屏外的图片数量
    var lcpOffscreenAreaRate: Double = 0.0 // 加载完成屏外图片的面积 占 屏幕 的面积百分比
    var maxSize: Double = 0.0 // 最大图片大小
    var maxSizeAreaRate: Double = 0.0 // 最大图片占屏幕的面积百分比
    var maxUrlIsHttp: Boolean = false // 图片是否为http
    var fromPage: String = ""
    var toPage: String = ""
    var maxSizeUrl: Any = "" //拼接url，拼接失败则为 图片的hashCode
    var isResumed: Boolean = false
    var hasReported: Boolean = false
}
