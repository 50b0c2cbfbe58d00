/*
 * An immutable contact record built from database friends or device accounts, then turned into a
 * Contact. Ids, relation, counters and flags are required; names, phone and accountType default to
 * null.
 */
package com.dalveren.friends.util

data class ContactInfo(
    val userId: Int,
    val userName: String? = null,
    val shopName: String? = null,
    val portrait: String? = null,
    val contactName: String? = null,
    val phoneNumber: String? = null,
    val relationType: Int,
    val chatCounter: Int,
    val lastActivityTime: Int,
    val isSeller: Boolean,
    val isPhonePrivate: Boolean,
    val isMasked: Boolean,
    val accountType: Int? = null,
)
