package com.dalveren.plugins.chat.cointransfer.ui;

import com.dalveren.plugins.chat.common.ChatSessionView;

/** What a coin transfer message is shown in: the chat view whose list its refresher redraws. */
public class CoinTransferHost {
	public final ChatSessionView chatView;

	public CoinTransferHost(ChatSessionView chatView) {
		this.chatView = chatView;
	}
}
