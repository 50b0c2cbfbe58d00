/*
 * A runnable that sends one chat window view event built from the presenter's current state. It
 * then clears the presenter's shortcut flag, so later runs report the view as a return.
 */
package com.dalveren.app.ui.chat2

import com.dalveren.shopeetracker.TrackerFactory

class ChatWindowTracker(private val presenter: ChatPresenter) : Runnable {

    override fun run() {
        presenter.apply {
            val userId = currentUserData?.userId
            // Null counts as initial; only an explicit false marks a return, so is_initial and
            // is_back are always opposite.
            val isInitialMessage = isShortcutEnabled != false
            val marketingToken = draftMessage
            val shopId = currentUser.shopId
            val conversationId = conversationId
            val liveSessionId = liveSessionId
            val fromTitle = sourceTitle
            val fromIdentifier = sourceUrl

            val params = hashMapOf<String, Any>()
            params["shopid"] = shopId
            params["conversation_id"] = conversationId

            // streamer_id is added only during a live session, while the live flags and the
            // session id, empty when absent, are always sent.
            if (liveSessionId != null) {
                params["streamer_id"] = userId ?: ""
            }
            params["is_avatar_live"] = liveSessionId != null
            params["is_ask_in_live"] = liveSessionId != null
            params["ls_session_id"] = liveSessionId ?: ""
            params["is_initial"] = isInitialMessage
            params["is_back"] = !isInitialMessage
            params["marketing_token"] = marketingToken ?: ""
            if (fromTitle != null && fromIdentifier != null) {
                TrackerFactory.getRealtimeTracker()
                    .viewWithIds(fromTitle, fromIdentifier, "chat_window", "", "", params)
            } else {
                TrackerFactory.getRealtimeTracker().view("chat_window", "", "", params)
            }
            isShortcutEnabled = false
        }
    }
}
