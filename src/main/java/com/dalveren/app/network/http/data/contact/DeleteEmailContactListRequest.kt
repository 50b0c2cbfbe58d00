/*
 * Gson request body that lists the email strings to remove under the key emails.
 */
package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

class DeleteEmailContactListRequest(
    @SerializedName("emails")
    val emails: List<String>
)
