package com.dalveren.android.pluginchat.ui.common

import android.content.Context
import android.util.AttributeSet
import com.ixtefen.android.uikit.tab.TabView
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.sdk.ui.DrawShadowFrameLayout

/**
 * The tab view of the chat plug-in's screens; it takes the screen's shadow layout from the
 * screen's component.
 */
open class MaterialTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabView(context, attrs) {

    @JvmField
    var drawShadowFrameLayout: DrawShadowFrameLayout? = null

    init {
        ((context as? HasComponent)?.getComponent() as? Injector)?.inject(this)
    }

    interface Injector {
        fun inject(materialTabView: MaterialTabView)
    }
}
