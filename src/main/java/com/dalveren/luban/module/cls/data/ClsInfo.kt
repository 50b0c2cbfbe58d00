package com.dalveren.luban.module.cls.data

/**
 * Layout shift of one page, measured at the first touch. Only eventType is in the constructor.
 */
data class ClsInfo(
    val eventType: Int = 1021
) {
    var clsScore: Double = 0.0          // distance score x impact score
    var clsImpactScore: Double = 0.0    // (shifted area / screen area)^3
    var clsDistanceSocre: Double = 0.0  // (largest shift / screen height)^3
    var clsViewCount: Int = 0           // image views that moved or resized
    var clsMaxDistanceViewType: String = ""
    var clsMaxDistanceViewInfo: String = ""
    var maxHDiff: Double = 0.0
    var impactSize: Double = 0.0
    var clsCostTime: Long = 0L
    var fromPage: String? = ""
    var toPage: String? = ""
    var resumed: Boolean = false
    var hasReported: Boolean = false
}
