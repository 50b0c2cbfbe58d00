/*
 * Carries one chat message that has arrived, wrapped as a result value with its own labelled
 * string form.
 */
package com.dalveren.app.ui.subaccount

import com.dalveren.app.data.viewmodel.chat.ChatMessage

data class ChatArriveWithDataResult(val chatMessage:ChatMessage){
    /**
     * The printed label differs from the class name, which matters when searching logs for it.
     */
    override fun toString(): String {
        return "SAChatArriveWithDataResult(chatMessage=$chatMessage)"
    }
}
