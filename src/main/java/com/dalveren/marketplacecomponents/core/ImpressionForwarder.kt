/*
 * Passes impression events from the component's impression manager to its listener, or drops them
 * when there is none.
 */
package com.dalveren.marketplacecomponents.core

import com.dalveren.impression.listener.ImpressionListener
import org.json.JSONObject

class ImpressionForwarder(private val host: MarketplaceComponent) :
    ImpressionListener {
    override fun onImpression(impressionData: JSONObject) {
        host.listener?.onImpression(impressionData)
    }
}
