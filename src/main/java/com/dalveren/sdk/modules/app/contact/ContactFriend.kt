package com.dalveren.sdk.modules.app.contact

/**
 * A friend found through the user's contacts, as the old contact-friend table kept it: relation,
 * chat counter, last activity time and seller flag as numbers, the phone number masked.
 */
data class ContactFriend(
    val userId: Int,
    val userName: String?,
    val shopName: String?,
    val portrait: String?,
    val maskedPhoneNumber: String?,
    val relation: Int,
    val chatCounter: Int,
    val lastActivityTime: Int,
    val isSeller: Int,
    val privacyPhone: String?,
    val isMasked: Boolean
)
