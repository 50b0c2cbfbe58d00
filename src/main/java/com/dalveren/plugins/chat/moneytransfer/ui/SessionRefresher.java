/*
 * Redraws every row of the chat list for one transaction status view. It reaches the session
 * through the view's host rather than through the static SessionHolder, and it stops at the first
 * null among the session, the list and the adapter.
 */
package com.dalveren.plugins.chat.moneytransfer.ui;

import androidx.recyclerview.widget.RecyclerView;
import com.dalveren.sdk.modules.chat.internal.SessionData;

public final class SessionRefresher implements Runnable {

	public final TransactionStatusView owner;

	public SessionRefresher(TransactionStatusView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		SessionData sessionData = this.owner.host.getSessionData();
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
