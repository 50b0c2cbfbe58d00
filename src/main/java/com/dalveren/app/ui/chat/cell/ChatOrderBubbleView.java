/*
 * Renders an order message as a chat bubble showing the order number, total, status and product
 * image, and turns a tap into order-detail navigation plus a click tracking event. bind stores the
 * message in orderMessage, which onClick and onResendClick read later, so neither should run
 * before a bind. The subclass InChatOrderBubbleView sets the views, colors and both formatters
 * during inflation, and bind depends on that having happened.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage;
import com.dalveren.app.domain.interactor.OrderStatusUtils;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.ui.base.ChatItemStyled;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.ImageListLoader;
import com.dalveren.es.R;

public class ChatOrderBubbleView extends RelativeLayout implements BaseCell2, View.OnClickListener, ChatBubbleCallback,
        ChatItemStyled {
    public TextView orderIdView;
    public TextView totalView;
    public TextView statusView;
    public ImageView productImageView;
    public int normalTextColor;
    public int accentColor;
    public AppRouter orderNavigator;
    public UserInfo userInfo;
    public ChatOrderMessage orderMessage;
    public com.amulyakhare.textie.f orderIdFormatter;
    public com.amulyakhare.textie.f totalFormatter;
    /**
     * Fixed at construction and reported as is_sender in each click event.
     */
    public final boolean isSender;

    public ChatOrderBubbleView(Context context, boolean isSender) {
        super(context);
        this.isSender = isSender;
        ((Injector) ((ComponentProvider) context).getComponent()).inject(this);
    }

    @Override
    public ChatItemStyled.HighlightTarget getHighlightInfo(ChatMessage message) {
        return new ChatItemStyled.HighlightTarget(this.orderIdView, true);
    }

    @Override
    public void onResendClick() {
        // Only a send status of 2 opens the resend options; for any other status, a tap on resend
        // does nothing.
        if (this.orderMessage.getSendStatus() == 2) {
            ChatOrderMessage message = this.orderMessage;
            ChatActionDialogs.showOptionsDialog(getContext(), ChatActionDialogs.RESEND_OPTIONS,
                    new ChatResendListener(message));
        }
    }

    @Override
    public void bind(Object data) {
        this.orderMessage = (ChatOrderMessage) ((ChatMessage) data);
        ((com.amulyakhare.textie.d) this.orderIdFormatter.d.get("ordersn")).e = this.orderMessage.getOrderSN();
        this.orderIdFormatter.g(this.orderIdView);
        // Own shop sees the estimated escrow, others the buyer's payment; fall back to the order total
        long displayTotal = 0;
        if (this.userInfo.shopId == this.orderMessage.getShopId()) {
            displayTotal = this.orderMessage.getSellerEstimatedEscrow();
        } else {
            displayTotal = this.orderMessage.getBuyerPayAmount();
        }
        // A zero or negative amount falls back to the order total, so a seller whose escrow
        // estimate is 0 sees the total price, say 1500, instead.
        if (displayTotal <= 0) {
            displayTotal = this.orderMessage.getTotalPrice();
        }
        ((com.amulyakhare.textie.d) this.totalFormatter.d.get("total")).e = AppUtil.formatNumber(displayTotal,
                this.orderMessage.getCurrency());
        this.totalFormatter.g(this.totalView);
        String textStatus = "";
        int listType = this.orderMessage.getListType();
        int returnRequested = this.orderMessage.isReturnRequested();
        // A value of -1 skips the status lookup, 1 asks for the return-requested text and any
        // other value asks for the plain one; an empty result falls back to the raw order status
        // string.
        if (returnRequested != -1) {
            textStatus = OrderStatusUtils.getStatusText(listType, returnRequested == 1);
        }
        if (TextUtils.isEmpty(textStatus)) {
            textStatus = this.orderMessage.getOrderStatus();
        }
        this.statusView.setText(textStatus);
        // With no images nothing is loaded, so the image view keeps whatever it last showed.
        if (!DialogUtils.isListEmpty(this.orderMessage.getImageList())) {
            new ImageListLoader(getContext()).load(this.orderMessage.getImageList(), this.productImageView);
        }
    }

    @Override
    public ChatItemStyled.ColorInfo getColorInfo() {
        return new ChatItemStyled.ColorInfo(R.color.white, R.color.chat_search_specific_remote_bubble_color);
    }

    @Override
    public void onClick(View v) {
        // Every order whose list type is not 9, and every order of the user's own shop, opens the
        // plain detail page; only another shop's order with list type 9 also passes the checkout
        // id.
        if (this.orderMessage.getListType() != 9 || this.userInfo.isMyShop(this.orderMessage.getShopId())) {
            this.orderNavigator.openOrderDetail(this.orderMessage.getOrderId(), this.orderMessage.getShopId());
        } else {
            this.orderNavigator.openOrderDetailWithNav(this.orderMessage.getCheckoutId(), this.orderMessage.getOrderId(),
                    this.orderMessage.getShopId());
        }
        // Tracking is sent after navigation on every tap, whichever branch ran.
        long orderId = this.orderMessage.getOrderId();
        long messageId = this.orderMessage.getMessageId();
        boolean isSender = this.isSender;
        ChatTracker tracker = ChatTracker.INSTANCE;
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        data.addProperty("message_id", messageId);
        data.addProperty("is_sender", isSender);
        tracker.sendTrackingEvent("chat_window", "click", null, "order_bubble", data);
    }

    public interface Injector {
        void inject(ChatOrderBubbleView view);
    }
}
