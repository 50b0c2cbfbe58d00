/*
 * Two shared factories return the screen height (kind 0) or the width (any other kind), reading it
 * from a new ScreenUtils on each call.
 */
package com.dalveren.luban.module.lcp.business

import com.dalveren.luban.common.utils.screen.ScreenUtils

internal class ScreenSizeInitializer private constructor(private val kind: Int) :
    () -> Int {
    companion object {
        @JvmField
        val heightInitializer = ScreenSizeInitializer(0)

        @JvmField
        val widthInitializer = ScreenSizeInitializer(1)
    }

    override fun invoke(): Int {
        return when (kind) {
            0 -> ScreenUtils().getScreenHeight()
            else -> ScreenUtils().getScreenWidth()
        }
    }
}
