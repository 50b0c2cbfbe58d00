/*
 * One loaded page of message view models, with flags saying whether older or newer messages
 * remain.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.MessageViewModel

open class MessagePage<out T : MessageViewModel>(
    messageList: List<T>,
    val hasOlder: Boolean,
    val hasNewer: Boolean
) {
    val messages: List<T> = messageList
}
