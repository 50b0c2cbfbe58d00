/*
 * Gson request body listing email contacts to add; its ContactMeta is the friendcommon module's
 * type, not this package's class.
 */
package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

class AddEmailContactListRequest(
    @SerializedName("email_contacts")
    val emailContacts: List<com.dalveren.friendcommon.external.module.ContactMeta>
)
