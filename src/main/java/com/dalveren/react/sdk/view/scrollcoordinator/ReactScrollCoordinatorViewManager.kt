package com.dalveren.react.sdk.view.scrollcoordinator

import com.dalveren.react.sdk.view.nestedscroll.RNNestedScrollCoordinatorViewManager

/** The older name of the header-and-list coordinator, "ReactScrollCoordinatorView", kept for the pages that use it. */
class ReactScrollCoordinatorViewManager : RNNestedScrollCoordinatorViewManager() {
    override fun getName(): String = "ReactScrollCoordinatorView"
}
