/*
 * Ties TransactionStatusDetails to TransactionStatusItem through ChatViewModelManager and passes
 * the key "money_transfer" to the base constructor, with INSTANCE giving callers one shared copy.
 */
package com.dalveren.plugins.chat.moneytransfer.store;

import com.dalveren.plugins.chat.common.ChatViewModelManager;
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusDetails;
import com.dalveren.plugins.chat.moneytransfer.ui.TransactionStatusItem;

public final class TransactionStatusStore extends ChatViewModelManager<TransactionStatusDetails, TransactionStatusItem> {

	public static final TransactionStatusStore INSTANCE = new TransactionStatusStore();

	public TransactionStatusStore() {
		super("money_transfer");
	}
}
