/*
 * Gson request body that lists the Facebook id strings to remove under facebook_ids.
 */
package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

class DeleteFacebookContactListRequest(
    @SerializedName("facebook_ids")
    val facebookIds: List<String>
)
