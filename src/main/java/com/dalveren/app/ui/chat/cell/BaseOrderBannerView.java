package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.helper.BsCurrencyHelper;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.ui.chat.ChatViewContract;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.OrderNavigator;

/**
 * Banner for one order at the top of a chat: its number, total and a button that sends the order
 * into the chat. Subclasses inflate the layout, assign the view fields and build both formatters
 * with the keyed sections "ordersn" and "total".
 */
public class BaseOrderBannerView extends LinearLayout implements BaseCell2 {
    public TextView productNameView;
    public TextView productVariationView;
    public TextView productPriceView;
    public ImageView productImageView;
    public TextView sentLabel;
    public Button sendLinkButton;
    public OrderNavigator chatBus;
    public UserInfo userInfo;
    public AppRouter appRouter;
    public OrderDetail orderDetail;
    public com.amulyakhare.textie.f orderIdFormatter;
    public com.amulyakhare.textie.f totalFormatter;

    public BaseOrderBannerView(Context context) {
        super(context);
        ((ChatViewContract) ((ComponentProvider) context).getComponent()).inject(this);
    }

    /** The message's data is the order (a system message of type 103); a message without one shows nothing. */
    @Override
    public void bind(Object data) {
        Object order = ((ChatMessage) data).getData();
        if (!(order instanceof OrderDetail)) {
            setVisibility(GONE);
            return;
        }
        orderDetail = (OrderDetail) order;
        setVisibility(VISIBLE);
        ((com.amulyakhare.textie.d) orderIdFormatter.d.get("ordersn")).e = orderDetail.getSerialNumber();
        orderIdFormatter.g(productNameView);
        ((com.amulyakhare.textie.d) totalFormatter.d.get("total")).e =
                BsCurrencyHelper.formatPrice(orderDetail.getTotalPrice(), orderDetail.getCurrency(), true);
        totalFormatter.g(productPriceView);
        productVariationView.setText(orderDetail.getPaymentChannelName());
        // Only an order with a status can be sent (see the send button's click handler).
        sendLinkButton.setVisibility(orderDetail.getOrderStatus() > 0 ? VISIBLE : GONE);
        sentLabel.setVisibility(GONE);
    }
}
