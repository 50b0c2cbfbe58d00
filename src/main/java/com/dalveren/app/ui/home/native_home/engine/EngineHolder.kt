package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.app.ui.home.native_home.HomeNestedScrollLayout
import com.dalveren.leego.TangramEngine

/**
 * The home page's running parts: its card engine and the scroll layout holding its list, set by
 * the home page's view.
 */
class EngineHolder {
    @JvmField
    var engine: TangramEngine? = null

    @JvmField
    var layout: HomeNestedScrollLayout? = null
}
