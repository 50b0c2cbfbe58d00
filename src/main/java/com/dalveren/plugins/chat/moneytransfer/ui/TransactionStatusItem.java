/*
 * Chat entry for a money transfer status that stays active until it is closed or its details
 * report a final state.
 */
package com.dalveren.plugins.chat.moneytransfer.ui;

import com.dalveren.plugins.chat.common.ChatItem;
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusDetails;

public final class TransactionStatusItem extends ChatItem<TransactionStatusDetails> {

	// each set bit of defaultsMask replaces the matching argument with its default
	public TransactionStatusItem(boolean closed, TransactionStatusDetails details, long timestamp, int defaultsMask) {
		// For example, mask 5 sets bits 1 and 4, so closed becomes false and timestamp becomes 0,
		// and only details is kept.
		super((defaultsMask & 1) != 0 ? false : closed, (defaultsMask & 2) != 0 ? null : details, (defaultsMask & 4) != 0 ? 0L : timestamp);
	}

	public TransactionStatusItem() {
		// Mask 7 sets all three bits, so the arguments given here are all replaced.
		this(false, null, 0, 7);
	}

	@Override
	public boolean isActive() {
		if(closed) {
			return false;
		}

		// An entry whose details have not arrived yet counts as active.
		if(null == details) {
			return true;
		}

		if(details.isFinal()) {
			return false;
		}

		return true;
	}
}
