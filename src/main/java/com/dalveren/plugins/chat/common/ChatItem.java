/*
 * Base for a chat entry that holds a details bean, a closed flag and a timestamp, with each
 * subclass deciding in isActive whether the entry is still live.
 */
package com.dalveren.plugins.chat.common;

import com.dalveren.sdk.bean.BaseBean;

public abstract class ChatItem<T extends BaseBean> {

	public boolean closed;
	public T details;
	public long timestamp;

	public ChatItem(boolean closed, T details, long timestamp) {
		this.closed = closed;
		this.details = details;
		this.timestamp = timestamp;
	}

	public ChatItem() {
		this(false, null, 0);
	}

	abstract public boolean isActive();
}
