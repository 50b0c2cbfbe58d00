package com.dalveren.app.ui.actionbox2.view.head;

import android.view.View;

import com.dalveren.app.ui.actionbox2.item.ActionBoxItemView;
import com.dalveren.app.ui.actionbox2.notifolder.seller.SellerFolderInfo;

public final class HeadClickListener implements View.OnClickListener {
	public final ActionBoxItemView item;
	public final SellerFolderInfo folder;
	public final SecondaryActionBoxHeaderView head;

	public HeadClickListener(ActionBoxItemView item, SellerFolderInfo folder, SecondaryActionBoxHeaderView head) {
		super();
		this.item = item;
		this.folder = folder;
		this.head = head;
	}

	/**
	 * Tracking reads the item's unread count before navigation, so it records the count shown at
	 * click time, then opens that folder (the folder's box, whose action type is its id).
	 */
	@Override
	public final void onClick(View view) {
		this.head.getTracker().trackFolderClick(this.folder.getFolderId(), this.item.getUnreadCount());
		this.head.getMNavigator().openActionBox(this.folder.getFolderId());
	}
}
