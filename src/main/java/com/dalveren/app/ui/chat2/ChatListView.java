/*
 * Builds the conversation list. The constructor registers for view-changed callbacks,
 * onFinishInflate inflates chat_list_view once and fires them, and onViewChanged binds the child
 * views and wires the presenter, adapter, observer and listeners. create is the entry point for
 * building in code because it calls onFinishInflate itself. Adapter changes reach
 * ChatAdapterDataObserver for the empty state, while scrolling reaches LoadMoreScrollListener for
 * paging and ChatScrollListener for impressions.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalveren.app.ui.common.AskLoginView;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.es.R;

/**
 * Conversation list view inflated from chat_list_view, with the presenter, adapter, scam header
 * and load-more wired in onViewChanged.
 */
public final class ChatListView extends ChatConversationView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Keeps a second onFinishInflate call from inflating the layout again and rerunning
     * onViewChanged.
     */
    public boolean inflated_ = false;
    public final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ChatListView(Context context, int listType) {
        super(context, listType);
        // Swap in this view's notifier while registering, then restore the previous one
        org.androidannotations.api.view.OnViewChangedNotifier previousHolder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHolder);
    }

    /**
     * Use this to build the view in code; the constructor alone leaves the layout uninflated and
     * the child fields unset.
     */
    public static ChatConversationView create(Context context, int listType) {
        ChatListView view = new ChatListView(context, listType);
        view.onFinishInflate();
        return view;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.chat_list_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, after the first call has bound the children.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.listView);
        placeholderView = hasViews.internalFindViewById(R.id.emptyView);
        dialogHelper = (AskLoginView) hasViews.internalFindViewById(R.id.ask_login_view);
        emptyTextView = (TextView) hasViews.internalFindViewById(R.id.label);
        {
            deviceInfo.bind(chatHelper);

            // The presenter gets this view before attach, and its list type is only set at the
            // end, after the adapter and listeners exist.
            chatHelper.setChatView(this);
            chatHelper.attach();
            recyclerView.setLayoutManager(new NPALinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            // The adapter must exist before the header provider, observer, load-more listener and
            // setAdapter below, which all use it.
            adapter = new ConversationAdapter(null);

            // The scam header is added only when both the user's scam alert setting and the remote
            // setting are on; dismissing it turns the user setting off, so later builds skip it.
            if (userConfigStore.scamAlertSettings.isEnabled()
                && settingConfigStore.policeScamUpdateEnabled()) {
                adapter.headerProvider = new ScamAlertViewProvider(this);
            }

            adapter.conversationView = this;

            // The login prompt is given the no-chat message and icon here; the same helper is then
            // passed to updateEmptyState on each adapter change.
            dialogHelper.show(R.string.sp_login_to_see_your_chats, R.drawable.ic_no_chat);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // Registered before setAdapter so every later data change rechecks the empty state.
            ChatAdapterDataObserver adapterDataObserver = new ChatAdapterDataObserver(this);
            adapter.registerAdapterDataObserver(adapterDataObserver);

            loadingState = new LoadMoreScrollListener(recyclerView, adapter);
            // The presenter serves as the load-more listener, so reaching the end of the list
            // calls back into it.
            loadingState.setLoadMoreListener(chatHelper);

            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new ChatScrollListener(this));

            // Set last, once the adapter and listeners are in place.
            chatHelper.setListType(getListType());
        }

    }
}
