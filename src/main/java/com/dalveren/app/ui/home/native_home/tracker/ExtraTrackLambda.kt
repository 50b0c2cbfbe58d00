/*
 * Produces a new payload on each call, filled only by ItemTrackHelper.addItemFields from the item
 * and extra objects.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class ExtraTrackLambda(
    val itemJson: JSONObject,
    val extraJson: JSONObject,
) : () -> JSONObject {
    override fun invoke(): JSONObject {
        return JSONObject().apply {
            ItemTrackHelper.addItemFields(itemJson, extraJson, this)
        }
    }
}
