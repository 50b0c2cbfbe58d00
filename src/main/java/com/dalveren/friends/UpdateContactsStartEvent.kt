/*
 * Carries a parent request id, its sub-request ids, and the flag that makes them the pending
 * forced-update set.
 */
package com.dalveren.friends

data class UpdateContactsStartEvent(
    val requestId: String?,
    val subRequestIds: List<String>,
    val isForceUpdateRelation: Boolean = false
)
