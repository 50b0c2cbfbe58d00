package com.dalveren.design.tooltip

/**
 * Told of a tooltip's life: its views added to the screen, the show animation done, the bubble
 * clicked, hidden, and its views removed again.
 */
interface TooltipListener {
    fun onAttached()

    fun onShown()

    fun onHidden()

    fun onClick()

    fun onDetached()
}
