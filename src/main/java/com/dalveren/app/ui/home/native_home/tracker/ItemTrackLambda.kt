package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class ItemTrackLambda(
    val json: JSONObject,
    val itemExtra: JSONObject,
) : () -> JSONObject {
    override fun invoke(): JSONObject {
        return JSONObject().apply {
            ItemTrackHelper.addItemFields(json, itemExtra, this)
            // Written after the shared item fields, so this value replaces any "is_cod" they set.
            put("is_cod", json.optBoolean("can_use_cod"))
        }
    }
}
