/*
 * Pairs impression JSON with the thing it tracks, either a View or an ImpressionDelegate;
 * impressionView prefers the View and throws if neither is set.
 */
package com.dalveren.impression

import android.view.View
import com.dalveren.impression.delegate.ImpressionDelegate
import org.json.JSONObject

class ImpressionItem(impressionData: JSONObject) {
    val data = impressionData
    var view: View? = null
    var virtualView: ImpressionDelegate? = null

    val impressionView: Any
        get() = view ?: (virtualView ?: throw IllegalArgumentException("impressionView haven't been initialized"))
}
