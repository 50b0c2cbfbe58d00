/*
 * Contract for an action box header view. It exposes its read-all text, empty view, item views
 * keyed by integer, tracker and visibility, and accepts label text by index plus badge updates for
 * notifications and folders.
 */
package com.dalveren.app.ui.actionbox2.view.head;

import android.view.View;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.ui.actionbox2.item.ActionBoxItemView;
import com.dalveren.app.ui.actionbox2.view.head.tracking.ActionBoxHeadTracker;

import java.util.Map;

public interface ActionBoxHeadView {

	TextView getMReadAll();

	View getMEmptyView();

	Map<Integer, ActionBoxItemView> getActionCategoryViewMap();

	ActionBoxHeadTracker getTracker();

	boolean isVisible();

	void setReadAllViewVisibility(int visibility);

	void setEmptyViewVisibility(int visibility);

	void setLabel(int index, String text);

	void updateFolderBadge(FolderNotiBadgeInfo info);

	void updateBadge(NotiBadgeInfo info);
}
