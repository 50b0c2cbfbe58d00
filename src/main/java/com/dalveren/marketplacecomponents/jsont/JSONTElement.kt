/*
 * Wraps one JSON value of any kind, null included, so that engine results and action parts can be
 * passed along, printed and compared by that value.
 */
package com.dalveren.marketplacecomponents.jsont

import org.json.JSONArray
import org.json.JSONObject

class JSONTElement(val value: Any?) {
    constructor(jsonArray: JSONArray) : this(jsonArray as Any)
    constructor(json: JSONObject) : this(json as Any)

    fun asJSONObject(): JSONObject {
        // Throws when the value is not a JSONObject, null included.
        return value as JSONObject
    }

    override fun toString(): String {
        return when (value) {
            is JSONObject -> value.toString()
            is JSONArray -> value.toString()
            else -> value.toString()
        }
    }

    override fun equals(other: Any?) = other is JSONTElement && value == other.value

    override fun hashCode() = value?.hashCode() ?: 0
}
