/*
 * Hosts the chat screen: it builds the chat view from its launch fields, keeps a React tab host as
 * delegate, and forwards bridge helpers, permissions, lifecycle calls and activity results to that
 * host. initContentView must create reactDelegate and chatContainer before the other overrides,
 * which dereference them, and getComponent returns null until injectComponent has run. Activity
 * results also go to the friends contact API or legacy module, and request 1021 either sends
 * picked products or handles a block-broadcast popup result. Back first closes selection mode or
 * an input popup, and touches outside the latest-activity popup hide it.
 */
package com.dalveren.app.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.addon.permissions.bridge.react.PermissionBridge;
import com.dalveren.addon.permissions.proto.PermissionRequest;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.domain.interactor.SendProductsInteractor;
import com.dalveren.app.manager.ChatLivestreamStatusResyncManager;
import com.dalveren.app.network.http.data.chat.BlockBroadcastReason;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.sdk.ReactTabHost;
import com.dalveren.app.sdk.modules.ReactTabFactory;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat2.BaseChatView;
import com.dalveren.app.ui.chat2.BlockBroadcastTracker;
import com.dalveren.app.ui.chat2.ChatPresenter;
import com.dalveren.app.ui.chat2.ChatUserLatestActivityView;
import com.dalveren.app.ui.chat2.ChatView;
import com.dalveren.app.ui.chat2.KeyboardPopupLayout;
import com.dalveren.app.ui.chat2.RunnableAdapter;
import com.dalveren.app.ui.common.PageRegistry;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.app.web.WebRegister;
import com.dalveren.es.R;
import com.dalveren.friendcommon.external.decouple_api.FriendContactApi;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.plugins.chatinterface.product.ProductData;
import com.dalveren.plugins.chatinterface.product.result.ProductResult;
import com.dalveren.react.sdk.activity.ActivityContext;
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.ui.react.ReactHost;
import com.dalveren.sdk.modules.ui.react.ShopeeHostProvider;
import com.dalveren.sdk.modules.ui.react.ReactViewWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatBaseActivity extends BaseActivity2 implements ActivityContext, ShopeeHostProvider, PermissionBridge, ComponentProvider {
    /**
     * Static, so it outlives any one instance; ChatActivity_ reads it for results 406 and 408 and
     * clears it after use.
     */
    public static CplItemDetail pendingProduct;
    /**
     * Static order read by ChatActivity_ when request 6271 returns OK.
     */
    public static OrderDetail pendingOrder;
    /**
     * A ReactTabHost created in initContentView; the delegating methods below dereference it and
     * throw a NullPointerException if called before then.
     */
    public ReactHost reactDelegate;
    /**
     * Launch parameters, set by ChatActivity_.loadIntentExtras and passed to the ChatView
     * constructor in initContentView.
     */
    public int toUserId;
    public int entryPoint;
    public ChatIntention intention;
    public boolean autoSend;
    public String highlightKeyword;
    public boolean shouldUseFriendUsername;
    public String pubId;
    public String pubContextId;
    public ChatLivestreamStatusResyncManager chatManager;
    /**
     * Built in injectComponent and returned by getComponent; null until injection runs.
     */
    public ChatViewContract chatComponent;
    public BaseChatView chatContainer;
    /**
     * Default used when the intent carries no jumpType extra.
     */
    public ChatSource jumpType = new ChatSource.Message(0L);

    @Override
    public void putHelper(String str, BaseBridgeModule baseBridgeModule) {
        this.reactDelegate.putHelper(str, baseBridgeModule);
    }

    @Override
    public Object getComponent() {
        return this.chatComponent;
    }

    @Override
    public int getReactTag() {
        return this.reactDelegate.getReactTag();
    }

    @Override
    public Activity getContext() {
        return this.reactDelegate.getContext();
    }

    @Override
    public Object getShopeeHost() {
        return this.reactDelegate.getShopeeHost();
    }

    public void registerPage(PageRegistry pageRegistry) {
        // Keyed by this activity's hashCode, so each instance registers its own chat view.
        pageRegistry.register(hashCode(), this.chatContainer);
    }

    @Override
    public BaseBridgeModule getHelper(String str) {
        return (BaseBridgeModule) this.reactDelegate.getHelper(str);
    }

    @Override
    public void requestPermissions(PermissionRequest request, PermissionProvider.PermissionCallback callback) {
        // Unpacks the request into its permission list and options for the React host.
        this.reactDelegate.requestPermissions(request.getPermissions(), request.getOptions(), callback);
    }

    @Override
    public String getPageName() {
        return "chat_window";
    }

    @Override
    public void initContentView(Bundle bundle) {
        // Fails fast with a NullPointerException when the module registry holds no React tab
        // factory; the host is then built directly.
        Objects.requireNonNull((ReactTabFactory) SdkHelper.moduleRegistry.reactTabFactory);
        ReactTabHost reactTabHost = new ReactTabHost(this);
        this.reactDelegate = reactTabHost;
        ChatView chatView = new ChatView(this, this.toUserId, this.intention, this.autoSend, this.jumpType, this.highlightKeyword, reactTabHost, this.entryPoint, this.shouldUseFriendUsername, this.pubId, this.pubContextId);
        // Called by hand because the view is constructed in code rather than inflated, so no
        // inflater invokes it.
        chatView.onFinishInflate();
        this.chatContainer = chatView;
        setContentLayout(chatView);
        // Clears autoSend in the field and in the intent, so a later setIntent reload or a
        // recreation that re-reads the extras does not send the intention again.
        this.autoSend = false;
        Bundle extras = getIntent().getExtras();
        // Only an intent that already has extras is rewritten; with none there is no autoSend
        // value to clear.
        if (extras != null) {
            getIntent().putExtra("autoSend", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result reaches the React host first, whatever the request code.
        this.reactDelegate.onActivityResult(this, requestCode, resultCode, intent);
        BaseChatView baseChatView = this.chatContainer;
        Objects.requireNonNull(baseChatView);
        FriendsManager friendsManager = FriendsManager.INSTANCE;
        // The new SDK flag routes results to the contact API, skipped when that API is null;
        // otherwise the legacy friends module gets them.
        if (friendsManager.loadNewSdkFlag()) {
            FriendContactApi contactApi = friendsManager.getContactApi();
            if (contactApi != null) {
                contactApi.onAddContactResult(requestCode, resultCode, intent);
            }
        } else {
            friendsManager.getFriendsModule().onActivityResult(requestCode, resultCode, intent);
        }
        if (requestCode == 1021 && resultCode == Activity.RESULT_OK) {
            ProductResult productResult = null;
            try {
                // A missing PUSH_DATA_KEY gives no product result. A parse failure is logged
                // and falls through to the popData path.
                productResult = intent.hasExtra("PUSH_DATA_KEY") ? JsonHolder.gson.fromJson(
                        intent.getStringExtra("PUSH_DATA_KEY"), ProductResult.class) : null;
            } catch (Exception e) {
                AppLogger.log(e);
            }
            if (productResult != null) {
                // Picked items are converted to CplItemDetail and sent after any pending intention
                // to the main chat id, with message id 0 and the presenter's source; then the view
                // is refreshed.
                List<ProductData> list = productResult.getItems();
                ChatPresenter chatPresenter = baseChatView.presenter;
                chatPresenter.sendPendingIntention();
                SendProductsInteractor interactor = chatPresenter.getSendRequestInteractor();
                int sellerId = chatPresenter.getMainChatId();
                int source = chatPresenter.getSource();
                interactor.setMessageId(0L);
                interactor.setProducts(CplItemDetail.fromProducts(list));
                interactor.setToUserId(sellerId);
                interactor.setSource(source);
                interactor.execute();
                baseChatView.viewRefresher.refresh();
            } else {
                ChatPresenter chatPresenter2 = baseChatView.presenter;
                String stringExtra = intent.getStringExtra("popData");
                Objects.requireNonNull(chatPresenter2);
                try {
                    // Primitives.wrap returns the same class for a non-primitive type, so this is
                    // a plain checked cast and a null parse result stays null.
                    Object parsed = WebRegister.jsonParser.fromJson(stringExtra, PopData.class);
                    PopData popData = (PopData) com.google.gson.internal.Primitives.wrap(PopData.class).cast(parsed);
                    // Null popData or an empty data string skips all popup handling.
                    if (popData != null && !TextUtils.isEmpty(popData.getData())) {
                        JSONObject jSONObject = new JSONObject(popData.getData());
                        boolean optBoolean = jSONObject.optBoolean("isBlockButtonClicked");
                        // Duration defaults to 0 and blockReason is optional, so the list holds at
                        // most one reason; for example {"id":3,"text":"x"} yields one
                        // BlockBroadcastReason(3, "x").
                        int optInt = jSONObject.optInt("duration", 0);
                        ArrayList<BlockBroadcastReason> arrayList = new ArrayList<>();
                        JSONObject optJSONObject = jSONObject.optJSONObject("blockReason");
                        if (optJSONObject != null) {
                            int optInt2 = optJSONObject.optInt("id");
                            String optString = optJSONObject.optString("text");
                            arrayList.add(new BlockBroadcastReason(optInt2, optString));
                        }
                        // The block button blocks the user's broadcasts (unblocks them when they
                        // are blocked). Otherwise the cancel click is tracked.
                        if (optBoolean) {
                            // With no block info, adsBlocked counts as false, so the popup opens
                            // with !adsBlocked = true, the blocking direction.
                            boolean adsBlocked = chatPresenter2.getBlockInfo() != null && chatPresenter2.getBlockInfo().getAdsBlocked();
                            chatPresenter2.getChatTrackerHelper().trackBlockToggle(adsBlocked);
                            chatPresenter2.getBlockPopup().show(chatPresenter2.getMainChatId(), !adsBlocked, chatPresenter2.getBroadcastId(), arrayList, optInt);
                        } else {
                            BlockBroadcastTracker blockBroadcastTracker = chatPresenter2.getChatTrackerHelper();
                            blockBroadcastTracker.getBiTracker().trackClick("cancel_button", "block_broadcast", blockBroadcastTracker.buildBlockData());
                        }
                    }
                } catch (JSONException e2) {
                    // JSON errors in the data string are logged and the result is dropped.
                    AppLogger.log(e2);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        BaseChatView baseChatView = this.chatContainer;
        // Back first closes selection mode or an open input panel
        boolean handled;
        if (!baseChatView.selectionMode) {
            KeyboardPopupLayout keyboardPopupLayout = baseChatView.keyboardPopupLayout;
            // An open popup counts only while the soft keyboard is hidden; otherwise back falls
            // through to leaving the screen.
            handled = !keyboardPopupLayout.keyboardShown && keyboardPopupLayout.isPopupShowing();
        } else {
            handled = true;
        }
        if (handled) {
            // Selection mode wins over the popup when both apply, so one back press closes only
            // one of them.
            if (baseChatView.selectionMode) {
                baseChatView.setSelectionMode(false);
            } else {
                baseChatView.keyboardPopupLayout.hidePopup();
                baseChatView.viewRefresher.refresh();
            }
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("page", "CHAT");
        // -1 equals Activity.RESULT_OK; the caller receives page CHAT with it.
        setResult(-1, intent);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first; the latest-activity view's React bridge and hide action are
        // released next, and the React host is destroyed last.
        super.onDestroy();
        ChatUserLatestActivityView latestActivityView = this.chatContainer.latestActivityView;
        ReactViewWrapper reactView = latestActivityView.getReactBridge();
        if (reactView != null) {
            reactView.onDestroy();
        }
        Handler handler = latestActivityView.getHandler();
        if (handler != null) {
            // The Kotlin hide action is wrapped in a RunnableAdapter for removeCallbacks; a null
            // action passes null.
            Function0 dismissAction = latestActivityView.getHideAction();
            handler.removeCallbacks(dismissAction != null ? new RunnableAdapter(dismissAction) : null);
        }
        this.reactDelegate.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle and permission calls reach the React host only after the base class has
        // handled them.
        this.reactDelegate.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
        this.reactDelegate.onRequestPermissionsResult(requestCode, strArr, iArr);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.reactDelegate.onResume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        BaseChatView baseChatView = this.chatContainer;
        // Dismiss the latest-activity popup when a touch lands outside of it
        if (baseChatView != null && baseChatView.latestActivityView.getVisibility() == View.VISIBLE
                && baseChatView.getLatestActivityContainer().getVisibility() == View.VISIBLE) {
            // A touch inside the entry rect or inside the popup's own visible rect keeps the
            // popup; only a touch outside both hides it. With no entry rect recorded, nothing is
            // hidden.
            Rect entryRect = baseChatView.latestActivityEntryRect;
            if (entryRect != null && motionEvent != null
                    && !entryRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                Rect rect = new Rect();
                baseChatView.latestActivityView.getGlobalVisibleRect(rect);
                if (!rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                    baseChatView.latestActivityView.hide();
                }
            }
        }
        // The event is always passed on, so hiding the popup never swallows the touch.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void configureActionBar(ActionBarDelegate.ActionBarConfig actionBarConfig) {
        actionBarConfig.setMode(1);
        actionBarConfig.style = 0;
        actionBarConfig.title = "@" + AppTools.getString(R.string.sp_user_name_placeholder);
        actionBarConfig.actionItems.add(new ActionBarDelegate.ActionBarItem("more", R.drawable.com_ixtefen_shopee_ic_more));
    }

    @Override
    public void injectComponent(AppUserComponent appUserComponent) {
        // Builds the chat component from the application-wide React component and an
        // ActivityModule for this activity, then injects this activity's fields; a missing React
        // component fails fast with a NullPointerException.
        ChatComponentFactory.Builder builder = ChatComponentFactory.builder();
        ReactAppComponent reactAppComponent = ReactApplication.getInstance().component;
        Objects.requireNonNull(reactAppComponent);
        builder.reactAppComponent = reactAppComponent;
        builder.activityModule = new ActivityModule(this);
        this.chatComponent = builder.build();
        this.chatComponent.inject(this);
    }
}
