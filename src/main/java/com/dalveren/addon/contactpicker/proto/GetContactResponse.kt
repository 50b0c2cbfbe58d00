/*
 * Wraps a list of contacts under the JSON key "contacts", kept private.
 */
package com.dalveren.addon.contactpicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

data class GetContactResponse(
    @SerializedName("contacts")
    private val contacts: List<ContactItem>
) : ProtoBase()
