package com.dalveren.plugins.chat.moneytransfer.ui;

import com.dalveren.plugins.chat.common.ChatSessionView;

/** What a money transfer status message is shown in: the chat view whose list its refresher redraws. */
public class TransactionStatusView {
	public final ChatSessionView host;

	public TransactionStatusView(ChatSessionView host) {
		this.host = host;
	}
}
