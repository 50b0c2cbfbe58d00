/*
 * Tells the chat list's adapter to redraw every row, finding the list through the session stored
 * in SessionHolder, and does nothing when the session, the list or the adapter is null.
 */
package com.dalveren.plugins.chat.common;

import androidx.recyclerview.widget.RecyclerView;
import com.dalveren.sdk.modules.chat.internal.SessionData;

public final class AdapterRefresher implements Runnable {

	public static final AdapterRefresher INSTANCE = new AdapterRefresher();

	@Override
	public void run() {
		SessionData sessionData = SessionHolder.sessionData;
		if (null == sessionData) {
			return;
		}

		RecyclerView recyclerView = sessionData.recyclerView;
		if (null == recyclerView) {
			return;
		}

		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}
}
