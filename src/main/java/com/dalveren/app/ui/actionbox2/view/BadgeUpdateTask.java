/*
 * Runnable that copies the buyer and seller unread counts from one badge info into the
 * notification tab's cell views.
 */
package com.dalveren.app.ui.actionbox2.view;

import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.ui.common.TabCellView;

import java.util.List;

public final class BadgeUpdateTask implements Runnable {
	public final NotificationTab tab;
	public final NotiBadgeInfo badgeInfo;

	public BadgeUpdateTask(NotificationTab tab, NotiBadgeInfo info) {
		super();
		this.tab = tab;
		this.badgeInfo = info;
	}

	@Override
	public final void run() {
		// The buyer count goes to the cell at index 0 and the seller count to index 1, so the list
		// needs at least two entries or get throws.
		List buyerTabs = NotificationTab.getTabViews(this.tab);
		NotificationTabType buyerTab = NotificationTabType.MyNotification;
		((TabCellView) buyerTabs.get(0)).setBadgeNumber(this.badgeInfo.getBuyerUnreadCount());
		List sellerTabs = NotificationTab.getTabViews(this.tab);
		NotificationTabType sellerTab = NotificationTabType.SellerNotification;
		((TabCellView) sellerTabs.get(1)).setBadgeNumber(this.badgeInfo.getSellerUnreadCount());
	}
}
