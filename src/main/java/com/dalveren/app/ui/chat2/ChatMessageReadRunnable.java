package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.base.AsyncInteractor;
import com.dalveren.app.domain.interactor.chat.MarkMessageReadInteractor;

/**
 * Sets the swiped message as the reply target, then marks it read.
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
        // Goes through the holder's view to reach its presenter.
        ChatPresenter presenter = holder.presenter.presenter;
        // The reply target is set before the asynchronous read call starts.
        presenter.replyMessage = chatMessage;
        AsyncInteractor interactor = presenter.markMessageReadInteractor;
        long messageId = chatMessage.getMessageId();
        interactor.execute(new MarkMessageReadInteractor.Data(messageId, true));
    }
}
