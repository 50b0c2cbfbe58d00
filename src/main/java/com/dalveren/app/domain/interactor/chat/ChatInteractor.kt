package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider
import com.dalveren.app.util.EventBus

/**
 * The chat badge: counts the unread chats plus the friends' new statuses and interactions and
 * posts the total under CHAT_BADGE_UPDATE2, which the search bar and the chat tabs show.
 */
class ChatInteractor(
    eventBus: EventBus,
    private val badgeCountProvider: ChatBadgeCountProvider
) : BaseInteractor(eventBus) {

    /** A count asked for from a shop's screen; the badge is the same for every shop. */
    class Params(val shopId: Int) : InteractorData()

    override fun getName(): String = "ChatInteractor"

    /** Counts once in the background, as the home screen starts. */
    fun start() {
        submit(null)
    }

    override fun execute2(data: InteractorData?) {
        eventBus.post("CHAT_BADGE_UPDATE2", EventBusMessage(badgeCountProvider.getChatBadgeCountInfo().totalCount))
    }
}
