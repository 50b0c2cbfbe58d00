package com.dalveren.app.ui.actionbox2.presenter;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.common.ActionListHelper;

/**
 * The presenter of one box of the notification box, as its ActionBoxView drives it: the view gives
 * it the box type, starts and stops it with the page, loads the box once it is set up, pages on
 * through the list helper, and marks an opened action read. The presenters of the boxes load,
 * page, expand, remove and count the actions.
 */
public abstract class ActionBoxBasePresenter extends BasePresenter<ActionBoxView>
        implements ActionListHelper.Callback {

    public abstract void setActionType(int actionType);

    /** Starts the box: its first page of actions, its counts and its notifications. */
    public abstract void onFirstLoad();

    /** The next page of the box. */
    public abstract void setPage(int page);

    public abstract void reloadActions();

    public abstract void clearCounter();

    /** Drops the action from the box's unread count. */
    public abstract void removeItem(long itemId);

    /** Deletes the action (of the group) on the server. */
    public abstract void removeActivity(long id, long groupId);

    public abstract void setGroupExpanded(ActionContentInfo info, boolean expanded);

    public void setBoxType(int boxType) {
        setActionType(boxType);
    }

    public void start() {
        onStart();
    }

    public void stop() {
        onStop();
    }

    public void loadActions() {
        onFirstLoad();
    }

    /** An opened action is read: it leaves the unread count. */
    public void markAsRead(long unreadId) {
        removeItem(unreadId);
    }

    /** The list is loaded again, so the read action shows as read. */
    public void refreshUnread() {
        reloadActions();
    }

    @Override
    public void onPageSelected(int page) {
        setPage(page);
    }
}
