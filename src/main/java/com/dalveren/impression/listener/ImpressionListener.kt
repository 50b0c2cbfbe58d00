package com.dalveren.impression.listener

import org.json.JSONObject

/**
 * Told of each impression that stayed visible long enough (its impression data).
 */
interface ImpressionListener {
    fun onImpression(impressionData: JSONObject)
}
