package com.dalveren.app.ui.chat2

/**
 * Brings the chat screen up to date after a change made from outside its view (messages sent from
 * a picked result, a panel closed by the back key): the rows are bound again and the newest
 * message is shown.
 */
class ChatViewRefresher(private val view: BaseChatView) {

    fun refresh() {
        view.mAdapter.notifyDataSetChanged()
        view.scrollToLatest()
    }
}
