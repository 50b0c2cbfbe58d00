package com.dalveren.plugins.chat.angbao.ui;

import com.dalveren.plugins.chat.common.ChatSessionView;

/** What a red packet message is shown in: the chat view whose list its refresher redraws. */
public class AngbaoChatHost {
	public final ChatSessionView chatView;

	public AngbaoChatHost(ChatSessionView chatView) {
		this.chatView = chatView;
	}
}
