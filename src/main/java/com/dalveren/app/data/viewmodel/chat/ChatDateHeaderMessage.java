package com.dalveren.app.data.viewmodel.chat;

/** A row of the chat list that shows the sending date of the messages below it; its time is theirs. */
public class ChatDateHeaderMessage extends ChatMessage {
}
