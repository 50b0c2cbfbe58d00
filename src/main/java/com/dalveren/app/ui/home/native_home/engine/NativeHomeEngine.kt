package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.app.ui.home.native_home.service.ErrorInfo
import com.dalveren.app.ui.home.native_home.service.NativeHomeCallback
import org.json.JSONObject

/**
 * Keeps the home page's loaded business data: the layout's id, type and track id, and each
 * component's data (its endpoints' results) by component id, e.g. "wallet_bar_1".
 */
class NativeHomeEngine : NativeHomeCallback {

    companion object {
        @JvmField
        val instance = NativeHomeEngine()

        @JvmField
        var LAYOUT_ID = 0

        @JvmField
        var LAYOUT_TYPE = ""

        @JvmField
        var LAYOUT_TRACK_ID = ""
    }

    private val componentData = LinkedHashMap<String, JSONObject>()

    /**
     * The data of the component named key ("wallet_bar" finds "wallet_bar_1"), or null before
     * it has loaded.
     */
    @Synchronized
    fun getComponentData(key: String): JSONObject? =
        componentData[key] ?: componentData.entries.firstOrNull { it.key.startsWith(key + "_") }?.value

    /**
     * Takes the layout and the data of the components that are ready; components still fetching
     * are reported again when they arrive.
     */
    @Synchronized
    override fun onDataLoaded(list: List<String>, jSONObject: JSONObject?, str: String, list2: List<ErrorInfo>) {
        val businessData = jSONObject ?: return
        LAYOUT_ID = businessData.optInt("layout_id")
        businessData.optJSONObject("layout_info")?.let {
            LAYOUT_TYPE = it.optString("layout_type")
            LAYOUT_TRACK_ID = it.optString("track_id")
        }
        for (id in list) {
            businessData.optJSONObject(id)?.optJSONObject("data")?.let { componentData[id] = it }
        }
    }

    /**
     * A failed request (null) keeps the data already loaded.
     */
    override fun onSectionsLoaded(map: Map<Int, List<String>>?) {
        map ?: return
        synchronized(this) {
            val wanted = map.values.flatten().toSet()
            componentData.keys.retainAll(wanted)
        }
    }
}
