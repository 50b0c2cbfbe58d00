package com.dalveren.app.ui.customer.list;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.ui.common.ListViewHelper;
import com.dalveren.app.ui.follow.search.SearchUserInteractor;

import java.util.ArrayList;
import java.util.List;

/**
 * The my-customers list's controller: loads the shop's customers a page at a time through the
 * customer search with an empty keyword (every customer), and hands the rows loaded so far to
 * the list. Scrolling to the last row asks for the next page from the row count on.
 */
public class MagicLoadCallback extends BasePresenter<CustomerListLayout> implements ListViewHelper.Callback {
    public static final int PAGE_SIZE = 20;
    private static final String ALL_CUSTOMERS = "";

    public final SearchUserInteractor interactor;
    public final CommonUiHelper loadingProgress;
    public final List<UserBriefInfo> items = new ArrayList<>();
    /** The offset of the page asked for last; 0 starts the list afresh. */
    private int requestedOffset;

    private final EventBusListener loadListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage message) {
            Pair<?, ?> result = (Pair<?, ?>) message.data;
            // A search with a keyword (not this list's) answers under the same name.
            if (!ALL_CUSTOMERS.equals(result.first)) {
                return;
            }
            @SuppressWarnings("unchecked")
            List<UserBriefInfo> page = (List<UserBriefInfo>) result.second;
            onPageLoaded(page);
        }
    };

    private final EventBusListener emptyListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage message) {
            onPageLoaded(new ArrayList<UserBriefInfo>());
        }
    };

    private final EventBusListener errorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage message) {
            loadingProgress.hide();
            if (view != null && view.listHelper != null) {
                view.listHelper.stopLoadMore();
            }
        }
    };

    public MagicLoadCallback(SearchUserInteractor interactor, CommonUiHelper loadingProgress) {
        this.interactor = interactor;
        this.loadingProgress = loadingProgress;
    }

    /** Loads the first page. */
    public void load() {
        requestPage(0);
    }

    @Override
    public void onLoadMore(int count) {
        requestPage(count);
    }

    private void requestPage(int offset) {
        requestedOffset = offset;
        interactor.submit(new SearchUserInteractor.SearchUserRequest(ALL_CUSTOMERS, offset, PAGE_SIZE));
    }

    private void onPageLoaded(List<UserBriefInfo> page) {
        loadingProgress.hide();
        if (requestedOffset == 0) {
            items.clear();
        }
        items.addAll(page);
        if (view == null) {
            return;
        }
        view.setItems(new ArrayList<>(items));
        if (view.listHelper != null) {
            // A short page is the last one.
            if (page.size() < PAGE_SIZE) {
                view.listHelper.stopLoadMore();
            } else {
                view.listHelper.enableLoadMore();
            }
        }
    }

    @Override
    public void registerListeners() {
        EventBus.register("SEARCH_USER_LOAD", loadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SEARCH_USER_EMPTY", emptyListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SEARCH_USER_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterListeners() {
        EventBus.unregister("SEARCH_USER_LOAD", loadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SEARCH_USER_EMPTY", emptyListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SEARCH_USER_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
    }
}
