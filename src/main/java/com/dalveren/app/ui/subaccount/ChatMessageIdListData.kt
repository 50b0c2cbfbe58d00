/*
 * Holds a list of message ids together with the request id, cursor message id and ordering flags
 * they came with.
 */
package com.dalveren.app.ui.subaccount

data class ChatMessageIdListData(
    val bizId:Int,
    val requestId:String,
    val cursorMessageId: Long,
    val chronological: Boolean,
    val around:Boolean,
    val messageIds: List<Long>,
){
    /**
     * The printed label differs from the class name, which matters when searching logs.
     */
    override fun toString(): String {
        return "SAChatMessageIdListResponseData(bizId=$bizId, requestId=$requestId, cursorMessageId=$cursorMessageId, chronological=$chronological, around=$around, messageIds=$messageIds)"
    }
}
