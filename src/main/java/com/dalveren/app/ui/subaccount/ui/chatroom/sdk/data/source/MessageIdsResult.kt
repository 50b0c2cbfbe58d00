/*
 * Result of a sync: the message ids, plus either cursor, each of which may be null.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

open class MessageIdsResult(
    val messageIds: List<Long>,
    val olderCursor: MessageCursor?,
    val newerCursor: MessageCursor?
)
