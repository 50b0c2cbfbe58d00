/*
 * Holds a nullable request id, a batch size and a force-update flag.
 */
package com.dalveren.app.util.friends

data class ContactResultInfo(
    val requestId: String?,
    val batchSize: Int,
    val isForceUpdateRelation: Boolean
)
