/*
 * Gson request body listing Facebook contacts to add; its ContactMeta is the friendcommon module's
 * type, not this package's class.
 */
package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

class AddFacebookContactListRequest(
    @SerializedName("facebook_contacts")
    val facebookContacts: List<com.dalveren.friendcommon.external.module.ContactMeta>
)
