/*
 * Gives the unread count on request through Result2, and lets listeners be added and removed for
 * count changes reported as an int.
 */
package com.dalveren.plugins.chatinterface.unreadcount;

import com.dalveren.plugins.chatinterface.Result2;

public interface UnreadCountSource {

	interface UnreadCountListener {
		void onUnreadCountChanged(int count);
	}

	void addListener(UnreadCountListener listener);

	void removeListener(UnreadCountListener listener);

	Result2<Integer> getUnreadCount();
}
