package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class ShopItemTrackLambda(
    val json: JSONObject,
) : () -> JSONObject {
    /**
     * Missing shopid, itemid or location give 0 through the opt getters' defaults.
     */
    override fun invoke(): JSONObject {
        return JSONObject().apply {
            put("shopid", json.optLong("shopid"))
            put("itemid", json.optLong("itemid"))
            put("location", json.optInt("location"))
        }
    }
}
