/*
 * Gson request body that lists the phone strings to remove under the key phones.
 */
package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

class DeletePhoneContactListRequest(
    @SerializedName("phones")
    val phones: List<String>
)
