/*
 * Asks for contacts by user ids or phone numbers; either list may be null, and each has its own
 * Boolean flag.
 */
package com.dalveren.sdk.modules.app.contact

data class GetContactsRequest(
    val userIds: List<Int>?,
    val hasUserId: Boolean,
    val phoneNumbers: List<String>?,
    val hasPhone: Boolean
)
