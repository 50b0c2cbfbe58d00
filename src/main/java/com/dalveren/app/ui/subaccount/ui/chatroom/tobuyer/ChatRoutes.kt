/*
 * Namespaces a sealed Route type whose TransferConversation case carries a page and error details.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

class ChatRoutes {

    sealed class Route {
        data class TransferConversation(
            val page: String,
            val error: Int,
            val errorMessage: String?
        ) : Route()
    }
}
