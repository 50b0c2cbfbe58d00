package com.dalveren.friendcommon.bridge.bean

import com.dalveren.navigator.JsonModel
import com.google.gson.annotations.SerializedName

/** A person to add to the phone book from a page: name and phone number. */
class AddContactRequest(
    @SerializedName("name") val name: String? = null,
    @SerializedName("phone") val phone: String? = null
) : JsonModel()
