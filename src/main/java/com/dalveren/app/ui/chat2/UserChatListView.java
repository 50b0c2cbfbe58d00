/*
 * Builds the chat tab screen. The constructor registers for view-changed callbacks,
 * onFinishInflate inflates user_chat_list_layout once and fires them, and onViewChanged binds the
 * tab view and buttons, then configures the rest. That configuration picks one of three tab
 * adapters from two flags, friends status support and a seller-only campaign toggle, and sets up
 * the search bar padding or the tab indicator to match. The search field and new-chat button start
 * other activities, using startActivityForResult when the context is an Activity and startActivity
 * otherwise. The badge presenter takes this view, and its friends event subscriber is registered
 * near the end.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.uikit.tab.contract.TabAdapter;
import com.google.gson.JsonObject;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactTransparentActivity_;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.app.ui.chat2.search2.ChatGenericSearchActivity_;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TabIndicator;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.app.web.WebRegister;
import com.dalveren.es.R;

public final class UserChatListView extends ChatTabContainer implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Keeps a repeat onFinishInflate call from inflating the layout again and rerunning
     * onViewChanged.
     */
    public boolean inflated = false;
    public final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public UserChatListView(Context context, com.dalveren.sdk.modules.ui.react.ReactHost reactHandler, String fromSource) {
        super(context, reactHandler, fromSource);
        // Swap in this view's notifier while registering, then restore the previous one
        org.androidannotations.api.view.OnViewChangedNotifier previousHolder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHolder);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) UserChatListView.this.findViewById(viewId);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            LinearLayout.inflate(getContext(), R.layout.user_chat_list_layout, this);
            notifier.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, after the first call has bound the children.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        tabView = (MaterialTabView) hasViews.internalFindViewById(R.id.tab_view);
        newChatFloatButton = (ImageView) hasViews.internalFindViewById(R.id.action_new_chat);
        View v = hasViews.internalFindViewById(R.id.text_search);
        // The search listener is attached only when the layout contains the search field.
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    Intent intent = new Intent(context, ChatGenericSearchActivity_.class);
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        // A negative request code delivers no result back, so this launches like
                        // startActivity while still going through the Activity.
                        activity.startActivityForResult(intent, -1, null);
                    } else {
                        // Fallback for a context that is not an Activity and so cannot start for a
                        // result.
                        context.startActivity(intent, null);
                    }
                }
            });
        }
        if (newChatFloatButton != null) {
            newChatFloatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final UserChatListView view = UserChatListView.this;
                    // The same title payload goes to either screen, wrapped in PushData and
                    // serialized with the shared Gson instance.
                    final JsonObject data = new JsonObject();
                    data.addProperty("title", "label_action_select_contact");
                    // With contacts by account on, the full-screen friends list opens with
                    // enterType 1; otherwise the transparent contacts transfer screen opens.
                    if (FriendsManager.INSTANCE.isContactsByAccountEnabled()) {
                        Context context = view.getContext();
                        Intent intent = new Intent(context, ReactActivity_.class);
                        intent.putExtra("moduleName", "@shopee-rn/friends/FRIENDS_LIST");
                        intent.putExtra("enterType", 1);
                        intent.putExtra("pushData", WebRegister.GSON.toJson(new PushData(data.toString())));
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            // Both branches use the same request code, so the caller receives one
                            // code whichever screen was opened.
                            activity.startActivityForResult(intent, 32414, null);
                        } else {
                            context.startActivity(intent, null);
                        }
                    } else {
                        Context context = view.getContext();
                        Intent intent = new Intent(context, ReactTransparentActivity_.class);
                        intent.putExtra("moduleName", "@shopee-rn/friends/CONTACTS_TRANSFER");
                        intent.putExtra("pushData", WebRegister.GSON.toJson(new PushData(data.toString())));
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.startActivityForResult(intent, 32414, null);
                        } else {
                            context.startActivity(intent, null);
                        }
                    }
                    // The click is tracked after either launch path.
                    ChatTracker.sendChatEvent("click", null, "select_contact", null, 10);
                }
            });
        }
        // The presenter is bound to the view's scope before it takes the view.
        UserChatListView.this.getScope().bind(getPresenter());
        FriendsTabBadgePresenter presenter = UserChatListView.this.getPresenter();
        presenter.takeView(this);
        FriendsManager friendsManager = FriendsManager.INSTANCE;
        boolean supportStatus = friendsManager.isStatusEnabled();
        FeatureToggleManager featureToggleManager = getFeatureToggleManager();
        // Campaign support needs the toggle keyed by this constant to be on, with no default
        // supplied, and the current user to be a seller.
        boolean supportCampaign = featureToggleManager.isToggleOnOrDefault("b1c837a01ea15fb99085c0696cecd6237810c4e5eacd2b7d3028246ceda227e1", null) && getUserInfo().isSeller;
        MaterialTabView tabView = getTabView();
        TabAdapter adapter;
        // Status support wins whatever the campaign flag is; for example status off with campaign
        // on gives SellerTabAdapter, and both off gives AllUnreadTabAdapter.
        if (supportStatus) {
            // The filter listener is the tab view's context only when that context implements
            // ChatFilterListener; otherwise null is passed.
            adapter = new ChatTabContainer.ChatTabAdapter(reactHandler,
                    new ChatFloatButtonListener(this, supportStatus, supportCampaign), supportCampaign, getUserInfo().isSeller,
                    tabView.getContext() instanceof ChatFilterListener ? (ChatFilterListener) tabView.getContext() : null, fromSource);
        } else if (supportCampaign) {
            adapter = new ChatTabContainer.SellerTabAdapter(getUserInfo().isSeller);
        } else {
            adapter = new ChatTabContainer.AllUnreadTabAdapter(getUserInfo().isSeller,
                    tabView.getContext() instanceof ChatFilterListener ? (ChatFilterListener) tabView.getContext() : null);
        }
        // Stored first so the getAdapter calls below return this adapter for the indicator and the
        // tab view.
        setAdapter(adapter);
        // Only the seller-campaign layout pads the search container and gets no tab indicator;
        // every other case gets an indicator sized to the adapter's tab count.
        if (supportCampaign && !supportStatus) {
            int paddings = AppTools.getDimenPixelSize(R.dimen.dp12);
            findViewById(R.id.search_container).setPadding(paddings, 0, paddings, paddings);
        } else {
            tabView.setTabIndicator(new TabIndicator(getAdapter().getCount()));
        }
        tabView.setAdapter(getAdapter());
        // setup runs after both the adapter and any indicator are in place.
        tabView.setup();
        // This method only ever shows the new-chat button, never hides it, so it stays as the
        // layout defines when the contact list is off.
        if (friendsManager.isContactListEnabled()) {
            getNewChatFloatButton().setVisibility(View.VISIBLE);
        }
        FriendsTabBadgePresenter listenerPresenter = UserChatListView.this.getPresenter();
        // Registered once, since the inflated flag limits onViewChanged to a single run per view.
        listenerPresenter.getFriendsEventSubscriber().register();
        // The coin badge is hidden once the friends campaign no longer shows the coin label
        // (dismissed or expired).
        if (!friendsManager.isCoinLabelEnabled()) {
            hideCoinBadge();
        }
    }
}
