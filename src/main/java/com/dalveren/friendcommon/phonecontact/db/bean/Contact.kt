package com.dalveren.friendcommon.phonecontact.db.bean

import com.google.gson.annotations.SerializedName

/** A phone contact who has an account: the account's and the phone book's details. */
data class Contact(
    @SerializedName("userId") val userId: Int,
    @SerializedName("userName") val userName: String? = null,
    @SerializedName("shopName") val shopName: String? = null,
    @SerializedName("portrait") val portrait: String? = null,
    @SerializedName("contactName") val contactName: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @SerializedName("relationType") val relationType: Int = 0,
    @SerializedName("chatCounter") val chatCounter: Int = 0,
    @SerializedName("lastActivityTime") val lastActivityTime: Int = 0,
    @SerializedName("isSeller") val isSeller: Boolean = false,
    @SerializedName("isPhonePrivate") val isPhonePrivate: Boolean = false,
    @SerializedName("isMasked") val isMasked: Boolean = false,
) {
    /** The name from the phone book, else the account's user name. */
    val displayName: String?
        get() = contactName?.takeIf { it.isNotBlank() } ?: userName
}
