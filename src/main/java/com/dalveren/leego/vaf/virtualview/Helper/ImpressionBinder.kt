/*
 * Gives object-style entry points that bind a virtual view tree to an impression manager or unbind
 * it, delegating to the recursive extension functions.
 */
package com.dalveren.leego.vaf.virtualview.Helper

import com.dalveren.impression.ImpressionManager
import com.tmall.wireless.vaf.virtualview.core.ViewBase

object ImpressionBinder {
    fun bindImpression(viewBase: ViewBase, impressionManager: ImpressionManager) {
        viewBase.checkAndBindImpression(impressionManager)
    }

    fun unBindImpression(viewBase: ViewBase, impressionManager: ImpressionManager) {
        viewBase.checkAndUnbindImpression(impressionManager)
    }
}
