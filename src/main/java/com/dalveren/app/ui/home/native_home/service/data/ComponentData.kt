/*
 * Reads a homepage component's raw JSON once, in init, into two maps. One holds the JSON objects
 * found under "data", keyed by name. The other holds one LoadDataEndpoint for each object under
 * "load_data_endpoint". The init also writes the top-level "festival_skins" and "header" into
 * raw's own "data" object, so raw is changed in place.
 */
package com.dalveren.app.ui.home.native_home.service.data

import org.json.JSONObject

/**
 * Wrapper for data in a homepage component
 * */
data class ComponentData(val componentId: String, val raw: JSONObject) {
    /**
     * Only values that are JSON objects are kept. Strings, arrays and numbers under "data" are
     * skipped.
     */
    val dataObjects = HashMap<String, JSONObject>()
    val endpoints = HashMap<String, HomeDataSource>()

    init {
        raw.optJSONObject("data")?.let {
            val ite = it.keys()
            while (ite.hasNext()) {
                val dataObjectKey = ite.next()

                val dataObject = it.optJSONObject(dataObjectKey)
                if (dataObject != null) {
                    dataObjects[dataObjectKey] = dataObject
                }
            }
            // This runs after the loop, so these entries never reach dataObjects. If raw has no
            // "festival_skins" array, put receives null and any existing "festival_skins" key
            // under "data" is removed.
            it.put("festival_skins", raw.optJSONArray("festival_skins"))

            raw.optJSONObject("header")?.let { header ->
                it.put("header", header)
            }
        }

        raw.optJSONObject("load_data_endpoint")?.let {
            val ite = it.keys()
            while (ite.hasNext()) {
                val endpointKey = ite.next()

                val endpointInfo = it.optJSONObject(endpointKey)
                if (endpointInfo != null) {
                    val params: List<String> = emptyList<String>()
                    val url = endpointInfo.optString("path")
                    val method = endpointInfo.optString("method")
                    // A missing body becomes an empty object, so the stored body string is "{}".
                    val body = endpointInfo.optJSONObject("body") ?: JSONObject()

                    val querys = ArrayList<String>()
                    // Each array entry is read as a string and kept in array order, then used as
                    // one query parameter.
                    endpointInfo.optJSONArray("params")?.let {
                        val length = it.length()
                        for (i in 0 until length) {
                            querys.add(it.optString(i))
                        }
                    }

                    querys.addAll(params)

                    // A missing "path" or "method" gives an empty string, not a skipped endpoint.
                    endpoints[endpointKey] = LoadDataEndpoint(url, querys, body.toString(), method)
                }
            }
        }
    }
}
