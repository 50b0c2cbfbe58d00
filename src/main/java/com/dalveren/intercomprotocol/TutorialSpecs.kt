package com.dalveren.intercomprotocol

import android.content.res.TypedArray
import androidx.annotation.ColorInt

/**
 * Tutorial specs
 *
 * @property bgColor Background color.
 * @property indicatorActiveColor Indicator active color.
 * @property indicatorInactiveColor Indicator inactive color.
 * @property btnBgColor Button background color.
 * @property btnTextColor Button text color.
 * @property btnText Button text.
 */
data class TutorialSpecs(

    /**
     * Resource reference of tutorial images.
     */
    var images: TypedArray? = null,

    @ColorInt
    var bgColor: Int? = null,

    @ColorInt
    var indicatorActiveColor: Int? = null,

    @ColorInt
    var indicatorInactiveColor: Int? = null,

    var btnText: String? = null,

    @ColorInt
    var btnBgColor: Int? = null,

    @ColorInt
    var btnTextColor: Int? = null
)
