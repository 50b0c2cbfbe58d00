/*
 * Carries the settings for one screen detection run: the activity, held weakly, plus thresholds
 * and segment counts.
 */
package com.dalveren.luban.module.pageloading.data

import android.app.Activity
import java.lang.ref.WeakReference

data class ScreenDetectParam(
    val activityRef: WeakReference<Activity>,
    val mainColorRateThreshold: Double,
    val isNewDetectMethod: Boolean,
    val widthSegCount: Int,
    val heightSegCount: Int,
    val miniValidCount: Int,
)
