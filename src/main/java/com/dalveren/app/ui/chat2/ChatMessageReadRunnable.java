/*
 * Runnable that reaches the chat presenter through the swipe callback's holder, marks the message
 * as the reply target and then runs a conversation sync for that message's id.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.chat.ConversationSyncInteractor;

/**
 * Sets the swiped message as the reply target, then reads it again for the reply bar.
 */
public final class ChatMessageReadRunnable implements Runnable {
    public final ChatMessage chatMessage;
    public final SwipeReplyCallback swipeReplyCallback;

    public ChatMessageReadRunnable(ChatMessage chatMessage, SwipeReplyCallback swipeReplyCallback) {
        this.chatMessage = chatMessage;
        this.swipeReplyCallback = swipeReplyCallback;
    }

    @Override
    public final void run() {
        ChatPresenterHolder holder = swipeReplyCallback.swipeControllerActions;
        // holder.presenter is the BaseChatView, and its own presenter field is the ChatPresenter
        // used below.
        ChatPresenter presenter = holder.presenter.presenter;
        presenter.setReplyingMessage(chatMessage);
        ConversationSyncInteractor interactor = presenter.getConversationSyncInteractor();
        long messageId = chatMessage.getMessageId();
        // The reply target is already set when the sync for the same message id starts.
        interactor.execute(new ConversationSyncInteractor.Data(messageId, true));
    }
}
