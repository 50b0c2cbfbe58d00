package com.dalveren.design.tooltip

/**
 * A tooltip's settings as the builder held them when the tooltip was made.
 */
class TooltipConfig(builder: TooltipBuilder) {
    val targetView = builder.targetView
    val text: CharSequence? = builder.text
    val verticalOffset: Int = builder.verticalOffset
    val dismissOnClick: Boolean = builder.dismissOnClick
    val listener: TooltipListener? = builder.listener
}
