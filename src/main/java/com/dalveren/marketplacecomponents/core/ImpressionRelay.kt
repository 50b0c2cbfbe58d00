/*
 * Passes impression events to the featureContext listener of the feature component, or drops them
 * when that listener is null.
 */
package com.dalveren.marketplacecomponents.core

import com.dalveren.impression.listener.ImpressionListener
import org.json.JSONObject

class ImpressionRelay(private val host: FeatureComponent) :
    ImpressionListener {
    override fun onImpression(impressionData: JSONObject) {
        host.featureContext.listener?.onImpression(impressionData)
    }
}
