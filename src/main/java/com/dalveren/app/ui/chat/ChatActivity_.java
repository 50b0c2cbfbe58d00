/*
 * Chat screen activity on top of ChatBaseActivity that fills the base class's launch fields from
 * intent extras and routes activity results to the chat presenter. onCreate makes this activity's
 * view notifier current and reads the extras before the base onCreate runs, then restores the
 * previous notifier. Every setContentView overload then fires that notifier. Results reach the
 * base class first, then a request-code switch sends the static pendingProduct or pendingOrder, or
 * picked image URIs, through the presenter held by chatContainer.
 */
package com.dalveren.app.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.ui.chat2.BaseChatView;
import com.dalveren.app.ui.chat2.ChatPresenter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

public final class ChatActivity_ extends ChatBaseActivity implements HasViews {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Listeners registered while this notifier is current, during onCreate, are called back each
     * time a content view is set.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base class handles the React host, contact results and its own request code first;
        // the switch below only adds chat actions.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Request 4 needs RESULT_OK and an image URI list. Any pending intention is sent
            // first, then the images go out with the current quote.
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("add_product_image_uri_list");
                    if (stringArrayListExtra != null) {
                        ChatPresenter presenter = this.chatContainer.presenter;
                        presenter.sendPendingIntention();
                        presenter.sendImageInteractor.send(presenter.getConversationId(), presenter.getMainChatId(),
                                presenter.getShopId(), stringArrayListExtra, presenter.getSource(), presenter.bizId, true,
                                this.chatContainer.quoteMsg);
                        return;
                    }
                    return;
                }
                return;
            case 331:
                // Runs for any result code, cancel included, so the pending user is re-synced
                // whenever that screen returns.
                this.chatManager.resyncPendingUser();
                return;
            case 406:
                if (resultCode == Activity.RESULT_OK) {
                    // The product is paired with null and sent as buy-now, and it is cleared only
                    // after use, so a cancelled result leaves it set.
                    CplItemDetail cplItemDetail = pendingProduct;
                    if (cplItemDetail != null) {
                        this.chatContainer.presenter.onBuyNowClicked(new Pair<>(cplItemDetail, null));
                        pendingProduct = null;
                    }
                }
                return;
            case 408:
                if (resultCode == Activity.RESULT_OK && pendingProduct != null) {
                    // A missing type extra reads as 0. Types 0 and 3 send the single product, and
                    // type 1 wraps it in a one-element list and refreshes the view. Any other
                    // type, say 2, sends nothing, yet the pending product is still cleared below.
                    int intExtra = intent.getIntExtra("type", 0);
                    if (intExtra == 0) {
                        this.chatContainer.presenter.sendProduct(pendingProduct);
                    } else if (intExtra == 1) {
                        ArrayList<CplItemDetail> products = new ArrayList<>();
                        products.add(pendingProduct);
                        BaseChatView chatContainer = this.chatContainer;
                        chatContainer.presenter.sendProducts(products);
                        chatContainer.viewRefresher.refresh();
                    } else if (intExtra == 3) {
                        this.chatContainer.presenter.sendProduct(pendingProduct);
                    }
                    pendingProduct = null;
                    return;
                }
                return;
            case 6271:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the static order stored before this request; a null order or a non-OK
                    // result sends nothing.
                    OrderDetail orderDetail = pendingOrder;
                    if (orderDetail != null) {
                        BaseChatView chatContainer = this.chatContainer;
                        chatContainer.presenter.sendOrder(orderDetail);
                        chatContainer.viewRefresher.refresh();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Makes viewNotifier current so listeners registered while the base onCreate runs attach
        // to this activity; the previous notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // Extras are read before super.onCreate so the launch fields are filled before any setup
        // the base class does there.
        loadIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifies only after the base call has attached the layout, so listeners can find views
        // through internalFindViewById.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent re-runs the extra copy; keys absent from it leave the earlier values in
        // place.
        loadIntentExtras();
    }

    public final void loadIntentExtras() {
        // Each field is overwritten only when its key is present, so a missing jumpType keeps the
        // base default Message(0L) and a missing toUserId keeps 0. Nothing is copied when the
        // intent has no extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("toUserId")) {
                this.toUserId = extras.getInt("toUserId");
            }
            if (extras.containsKey("entryPoint")) {
                this.entryPoint = extras.getInt("entryPoint");
            }
            if (extras.containsKey("intention")) {
                this.intention = (ChatIntention) extras.getParcelable("intention");
            }
            if (extras.containsKey("autoSend")) {
                this.autoSend = extras.getBoolean("autoSend");
            }
            if (extras.containsKey("jumpType")) {
                this.jumpType = (ChatSource) extras.getParcelable("jumpType");
            }
            if (extras.containsKey("highlightKeywordMessage")) {
                this.highlightKeyword = extras.getString("highlightKeywordMessage");
            }
            if (extras.containsKey("shouldUseFriendUsername")) {
                this.shouldUseFriendUsername = extras.getBoolean("shouldUseFriendUsername");
            }
            if (extras.containsKey("pubId")) {
                this.pubId = extras.getString("pubId");
            }
            if (extras.containsKey("pubContextId")) {
                this.pubContextId = extras.getString("pubContextId");
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookups made by view-changed listeners go through this to the activity's own
        // findViewById.
        return findViewById(id);
    }
}
