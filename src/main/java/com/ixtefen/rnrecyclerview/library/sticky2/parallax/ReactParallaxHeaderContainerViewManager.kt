package com.ixtefen.rnrecyclerview.library.sticky2.parallax

import android.content.Context
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.views.view.ReactViewGroup

/**
 * The React view "ParallaxHeaderContainer": a list header whose content moves slower than the
 * list. The page sets the list's scroll offset; the content follows it by the parallax factor.
 */
class ReactParallaxHeaderContainerViewManager : ViewGroupManager<ReactParallaxHeaderContainerViewManager.ParallaxHeaderContainer>() {

    class ParallaxHeaderContainer(context: Context) : ReactViewGroup(context) {
        var factor = 0.5f
        var offset = 0f
            set(value) {
                field = value
                for (i in 0 until childCount) {
                    getChildAt(i).translationY = value * factor
                }
            }
    }

    override fun getName(): String = "ParallaxHeaderContainer"

    override fun createViewInstance(context: ThemedReactContext): ParallaxHeaderContainer = ParallaxHeaderContainer(context)

    @ReactProp(name = "parallaxFactor", defaultFloat = 0.5f)
    fun setParallaxFactor(view: ParallaxHeaderContainer, factor: Float) {
        view.factor = factor
    }

    @ReactProp(name = "scrollOffset", defaultFloat = 0f)
    fun setScrollOffset(view: ParallaxHeaderContainer, offset: Float) {
        view.offset = offset
    }
}
