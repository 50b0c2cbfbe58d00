/*
 * Gson request body listing phone contacts to add; its ContactMeta is the friendcommon module's
 * type, not this package's class.
 */
package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

class AddPhoneContactListRequest(
    @SerializedName("phone_contacts")
    val phoneContacts: List<com.dalveren.friendcommon.external.module.ContactMeta>
)
