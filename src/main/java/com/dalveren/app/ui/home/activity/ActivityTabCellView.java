package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.uikit.tab.cell.TabContentView;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.IdListStore;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.request.GetActivityListRequest;
import com.dalveren.es.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the activity tabs: group -1 lists all activities, group 4 the comments. The page
 * shows the group's stored activity ids and asks the server for the group's newest page each
 * time it is shown; a saved page reloads the list.
 */
public class ActivityTabCellView extends TabContentView {
    /** Activities asked for per page. */
    public static final int PAGE_SIZE = 20;

    public final int groupId;
    public ListView listView;
    public TextView emptyView;
    public ArrayAdapter<Integer> adapter;

    public final EventBusListener listSavedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage message) {
            reload();
        }
    };

    public ActivityTabCellView(Context context, int groupId) {
        super(context);
        this.groupId = groupId;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        emptyView = new TextView(getContext());
        emptyView.setText(R.string.sp_noti_folder_empty);
        listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<Integer>());
        listView.setAdapter(adapter);
        addView(emptyView);
        addView(listView);
        listView.setEmptyView(emptyView);
        reload();
    }

    /** The group's stored ids: group 4 keeps the comments' list, every other group the whole list. */
    public List<Integer> storedIds() {
        IdListStore store = ShopeeApplication.get().component.getIdListStore();
        List<Integer> ids = groupId == 4 ? store.cmtIdList.get() : store.allIdList.get();
        return ids != null ? ids : new ArrayList<Integer>();
    }

    public void reload() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        adapter.addAll(storedIds());
    }

    /** Asks for the group's newest page, the way SyncNotificationTask does for a notification. */
    public void requestNewest() {
        GetActivityListRequest request = new GetActivityListRequest();
        NetworkRequestManager.getInstance().putRequest(request);
        if (groupId == -1) {
            request.requestActivityList(0, PAGE_SIZE);
        } else {
            request.requestActivityListByType(0, PAGE_SIZE, groupId);
        }
    }

    @Override
    public void onShow() {
        reload();
        requestNewest();
    }

    @Override
    public void onAttach() {
        EventBus.register("ACTIVITY_LIST_SAVED", listSavedListener, EventBus.Bus.NETWORK_BUS);
    }

    @Override
    public void onDetach() {
        EventBus.unregister("ACTIVITY_LIST_SAVED", listSavedListener, EventBus.Bus.NETWORK_BUS);
    }
}
