package com.dalveren.plugins.chat.common;

import com.dalveren.sdk.modules.chat.internal.SessionData;

/** The chat view a plug-in's message sits in: it hands out the open chat session. */
public interface ChatSessionView {

	SessionData getSessionData();
}
