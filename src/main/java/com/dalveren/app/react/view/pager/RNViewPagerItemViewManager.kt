package com.dalveren.app.react.view.pager

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.views.view.ReactViewGroup

/** The React view "RNViewPagerItem": one page of an RNViewPager. */
class RNViewPagerItemViewManager : ViewGroupManager<ReactViewGroup>() {

    override fun getName(): String = "RNViewPagerItem"

    override fun createViewInstance(context: ThemedReactContext): ReactViewGroup = ReactViewGroup(context)
}
