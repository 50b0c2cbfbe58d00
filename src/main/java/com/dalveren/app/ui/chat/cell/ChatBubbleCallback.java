package com.dalveren.app.ui.chat.cell;

/**
 * A bubble's content told of its message's send state: a tap on the failed mark, and a new send
 * status bound to the same message. Contents implement what they show for it.
 */
public interface ChatBubbleCallback {

    /** The user tapped the failed mark of this bubble. */
    default void onResendClick() {
    }

    /** The bound message's send status changed. */
    default void updateSendStatus() {
    }
}
