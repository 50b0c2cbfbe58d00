/*
 * Chat product selection payload with ids and an optional user name.
 */
package com.dalveren.app.web.protocol

data class ChatProductSelectionData(
    val shopId: Int,
    val userId: Int,
    val userName: String?,
)
