package com.dalveren.app.ui.chat2.search2;

import com.dalveren.app.data.viewmodel.chat2.SearchChatItem;
import com.dalveren.app.data.viewmodel.chat2.SearchChatPageItems;
import com.dalveren.app.domain.interactor.newi.ChatSearchInteractor;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.AppRouter;
import com.dalveren.es.R;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the chat search screen's query, and each query searched from its action bar, and shows what
 * the search posts: the chats found by name under one header, then the messages found under
 * another. A chat row opens the chat with its user; a message row opens the chat at that message
 * with the keyword marked.
 */
public final class ChatSearchController extends BasePresenter<ChatSearchView> {
    public final AppRouter router;
    public String highlightKeyword;
    private final ChatSearchInteractor interactor;
    private final int searchType;

    private final EventBusListener onResults = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage message) {
            if (view != null && message.data instanceof SearchChatPageItems) {
                view.setItems(buildRows((SearchChatPageItems) message.data));
            }
        }
    };

    /** A query searched from the action bar's field replaces the shown one. */
    private final EventBusListener onSearchText = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage message) {
            highlightKeyword = (String) message.data;
            search();
        }
    };

    public ChatSearchController(AppRouter router, ChatSearchInteractor interactor, String query, int searchType) {
        this.router = router;
        this.interactor = interactor;
        this.highlightKeyword = query;
        this.searchType = searchType;
    }

    /** Starts the first page of the search; its results come back on the bus. */
    public void search() {
        ChatSearchInteractor.SearchFilter filter = searchType == ChatSearchInteractor.SearchFilter.Chats.ordinal()
                ? ChatSearchInteractor.SearchFilter.Chats : ChatSearchInteractor.SearchFilter.None;
        interactor.startSearch(0, highlightKeyword, ChatSearchInteractor.DEFAULT_PAGE, filter, null);
    }

    @Override
    public void registerListeners() {
        EventBus.register("SEARCH", onResults, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterListeners() {
        EventBus.unregister("SEARCH", onResults, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRegisterUI() {
        EventBus.register("SEARCH_TEXT_DONE", onSearchText, EventBus.BusType.UI_BUS);
    }

    @Override
    public void onUnregisterUI() {
        EventBus.unregister("SEARCH_TEXT_DONE", onSearchText, EventBus.BusType.UI_BUS);
    }

    List<SearchViewTypeDelegate> buildRows(SearchChatPageItems page) {
        List<SearchViewTypeDelegate> rows = new ArrayList<>();
        if (!page.getChats().isEmpty()) {
            rows.add(new SearchHeaderItem(AppTools.getString(R.string.sp_label_chats), null, ""));
            for (SearchChatItem chat : page.getChats()) {
                rows.add(row(chat, new ChatSearchItemClickHandler(this, chat)));
            }
        }
        if (!page.getMessages().isEmpty()) {
            Integer count = page.getMessagesCount();
            rows.add(new SearchHeaderItem(AppTools.getString(R.string.sp_label_messages), null,
                    count != null ? String.valueOf(count) : ""));
            for (SearchChatItem message : page.getMessages()) {
                rows.add(row(message, new ChatSearchItemOpenHandler(this, message)));
            }
        }
        return rows;
    }

    private ConversationSearchItem row(SearchChatItem item, SearchItem.ChatItemClickCallback callback) {
        int unread = item.getUnreadCount() != null ? item.getUnreadCount() : 0;
        return new ConversationSearchItem(item.getUsername(), highlightKeyword, item.getContent(),
                IdHelper.formatTime(item.getLastMsgTime(), "ES"), callback, unread > 0, false,
                item.getOfferCount(), item.isUserBanned(), item.isUserDeleted(), item.getPreviewStatus(),
                item.getUnreadCount(), false);
    }
}
