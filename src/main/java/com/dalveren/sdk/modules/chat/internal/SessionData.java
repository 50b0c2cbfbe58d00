package com.dalveren.sdk.modules.chat.internal;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What the chat SDK holds for the open chat session: the list that shows its messages (null until
 * the chat screen hands it in).
 */
public final class SessionData {

	public RecyclerView recyclerView;
}
