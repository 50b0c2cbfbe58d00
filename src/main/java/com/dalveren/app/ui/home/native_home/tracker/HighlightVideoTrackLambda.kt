/*
 * Builds a highlight video payload from ItemTrackHelper.addVideoFields, adding the highlight
 * video's id when present.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class HighlightVideoTrackLambda(
    val json: JSONObject,
    val videoExtra: JSONObject,
) : () -> JSONObject {
    override fun invoke(): JSONObject {
        return JSONObject().apply {
            ItemTrackHelper.addVideoFields(json, videoExtra, this)
            // The key is left out when there is no highlight_video object, and is an empty string
            // when video_id is missing.
            json.optJSONObject("highlight_video")?.let {
                put("highlight_video_hash_code", it.optString("video_id"))
            }
        }
    }
}
