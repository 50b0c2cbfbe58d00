/*
 * Runs on the native modules queue to hand a changed measured size from FeatureComponentView to
 * its shadow node.
 */
package com.dalveren.marketplacecomponents.react

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule

class ShadowNodeSizeUpdater(private val view: FeatureComponentView, private val themedContext: ThemedReactContext, private val width: Int, private val height: Int) : Runnable {
    override fun run() {
        runCatching {
            val node =
                themedContext.getNativeModule(UIManagerModule::class.java)!!
                    .uiImplementation
                    .resolveShadowNode(view.id)
            // Any other node type is skipped, and runCatching swallows failures such as a missing
            // module.
            if (node is VVFeatureComponentViewManager.SizeCacheShadowNode) {
                node.updateSize(width, height)
            }
        }
    }
}
