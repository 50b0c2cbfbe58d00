package com.dalveren.plugins.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusDetails;
import com.dalveren.plugins.chat.moneytransfer.store.TransactionStatusStore;
import com.dalveren.plugins.chat.moneytransfer.ui.TransactionStatusItem;
import java.util.Arrays;
import org.junit.Test;

public class TransferStoreTest {

	@Test
	public void closingPendingSkipsFinalTransfersAndReopeningStampsAll() {
		TransactionStatusStore store = new TransactionStatusStore();
		TransactionStatusItem open = new TransactionStatusItem(false, new TransactionStatusDetails(false), 0L, 0);
		TransactionStatusItem done = new TransactionStatusItem(false, new TransactionStatusDetails(true), 0L, 0);
		store.putViewModel(1L, open);
		store.putViewModel(2L, done);

		store.setMessagesPending(Arrays.asList(1L, 2L, 3L), true);
		assertTrue(open.closed);
		assertFalse(done.closed);
		assertFalse(open.isActive());

		store.setMessagesPending(Arrays.asList(1L), false);
		assertFalse(open.closed);
		assertTrue(open.timestamp > 0);
		assertTrue(open.isActive());
	}
}
