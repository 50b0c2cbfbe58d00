/*
 * Mutable holder of sizes, an area rate, a URL value and an HTTP flag, defaulting to zero, empty
 * or false.
 */
package com.dalveren.luban.module.lcp.data

data class ScreenInAndOutSize(
        var inSize: Int = 0,
        var offSize: Int = 0,
        var maxSize: Int = 0,
        var maxSizeAreaRate: Double = 0.0,
        var maxSizeUrl: Any = "",
        var maxSizeUrlIsHttp: Boolean = false
)
