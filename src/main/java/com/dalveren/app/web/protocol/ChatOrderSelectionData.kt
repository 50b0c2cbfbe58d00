/*
 * Shop and user ids for a chat order selection payload.
 */
package com.dalveren.app.web.protocol

data class ChatOrderSelectionData(
    val shopId: Int,
    val userId: Int,
)
