package com.dalveren.app.ui.actionbox2.view;

import android.content.Context;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.uikit.tab.BaseTabAdapter;
import com.ixtefen.android.uikit.tab.cell.TabContentView;
import com.ixtefen.android.uikit.tab.cell.TabHeaderView;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.AbTestStore;
import com.dalveren.app.data.store.IdListStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.ui.actionbox2.ActionBoxViewInflated;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolder;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TabCellView;
import com.dalveren.app.ui.common.TabIndicator;
import com.dalveren.app.ui.home.HomeComponent;
import com.dalveren.app.util.ComponentProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's notification tab: one tab per NotificationTabType, each the action box of its
 * type, under a header whose badge shows that side's unread count (counted from the counters
 * when the tab comes on screen, then the counts posted as NOTI_UNREAD_COUNT_UPDATED; set by
 * BadgeUpdateTask). The context must provide a HomeComponent.
 */
public class NotificationTab extends TabContentView {
    private final List<TabCellView> tabViews = new ArrayList<>();

    public final MaterialTabView tabView;

    public final TabAdapter adapter = new TabAdapter();

    public ActivityCounter activityCounter;

    public ActionRequiredCounter actionRequiredCounter;

    public AbTestStore actionStore;

    public IdListStore idListStore;

    public UserInfo userInfo;

    private final EventBusListener unreadCountListener = message -> {
        if (message != null && message.data instanceof NotiBadgeInfo) {
            post(new BadgeUpdateTask(this, (NotiBadgeInfo) message.data));
        }
    };

    public NotificationTab(Context context) {
        super(context);
        ((HomeComponent) ((ComponentProvider) context).getComponent()).injectNotificationTab(this);
        for (NotificationTabType type : NotificationTabType.values()) {
            TabCellView cell = new TabCellView(context);
            NotiFolder folder = NotiFolderManager.findByType(type.boxType);
            if (folder != null) {
                cell.setTitle(folder.getTitleRes());
            }
            tabViews.add(cell);
        }
        tabView = new MaterialTabView(context);
        tabView.setTabIndicator(new TabIndicator(adapter.getCount()));
        tabView.setAdapter(adapter);
        tabView.setup();
        addView(tabView);
    }

    /** The tab headers, in NotificationTabType order. */
    public static List<TabCellView> getTabViews(NotificationTab tab) {
        return tab.tabViews;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register("NOTI_UNREAD_COUNT_UPDATED", unreadCountListener, EventBus.BusType.NETWORK_BUS);
        new BadgeUpdateTask(this, NotiFolderManager.getBadgeInfo(actionRequiredCounter, activityCounter, actionStore,
                idListStore, userInfo, null)).run();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.unregister("NOTI_UNREAD_COUNT_UPDATED", unreadCountListener, EventBus.BusType.NETWORK_BUS);
        super.onDetachedFromWindow();
    }

    @Override
    public void onShow() {
        adapter.getContentView(getContext(), tabView.getSelectedIndex()).onShow();
    }

    @Override
    public void onHide() {
        adapter.getContentView(getContext(), tabView.getSelectedIndex()).onHide();
    }

    @Override
    public void onAttach() {
        tabView.onAttach();
    }

    @Override
    public void onDetach() {
        tabView.onDetach();
    }

    @Override
    public void onDestroy() {
        tabView.onDestroy();
    }

    public class TabAdapter extends BaseTabAdapter {
        @Override
        public int getCount() {
            return tabViews.size();
        }

        @Override
        public TabHeaderView createHeaderView(Context context, int index) {
            return tabViews.get(index);
        }

        @Override
        public TabContentView createContentView(Context context, int index) {
            // Built in code, so onFinishInflate (which inflates and binds the list) is called here.
            ActionBoxViewInflated box = new ActionBoxViewInflated(context, NotificationTabType.values()[index].boxType);
            box.onFinishInflate();
            return box;
        }
    }
}
