/*
 * Shows an order in the product card layout shared with ChatProductBannerCardView. It assigns the
 * product views of BaseOrderBannerView, hides the second send button, builds the order id and
 * total formatters, and wires two taps. Tapping the card opens the order detail and logs a click,
 * and the send button fires the chat bus's sendOrderEvent. Both handlers read the orderDetail
 * field when tapped and do nothing while it is null.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderBannerCardView extends BaseOrderBannerView implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public OrderBannerCardView(Context context) {
        super(context);
        // Register for onViewChanged with this view's own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Shares chat_product_card_item_view with the product banner, so the order is drawn
            // with the product card's views.
            inflate(getContext(), R.layout.chat_product_card_item_view, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        productNameView = (TextView) hasViews.internalFindViewById(R.id.product_name);
        productVariationView = (TextView) hasViews.internalFindViewById(R.id.product_variation);
        productPriceView = (TextView) hasViews.internalFindViewById(R.id.product_price);
        productImageView = (ImageView) hasViews.internalFindViewById(R.id.product_image);
        sentLabel = (TextView) hasViews.internalFindViewById(R.id.sent_label);
        sendLinkButton = (Button) hasViews.internalFindViewById(R.id.send_link_btn);
        // The content container is used only to attach the listener and is not kept in a field.
        View view_content_container = hasViews.internalFindViewById(R.id.content_container);
        if (view_content_container != null) {
            view_content_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetail detail = orderDetail;
                    if (detail != null) {
                        boolean myShop = userInfo.isMyShop(detail.getShopId());
                        // List type 9 on the user's own shop opens the detail with the checkout id
                        // and navigation; every other order opens the plain detail page.
                        if (orderDetail.getListType() == 9 && myShop) {
                            appRouter.openOrderDetailWithNav(orderDetail.getCheckoutId(), orderDetail.getOrderId(),
                                    orderDetail.getShopId());
                        } else {
                            appRouter.openOrderDetail(orderDetail.getOrderId(), orderDetail.getShopId());
                        }
                        // The click is logged after navigation, with order_id and shop_id, as
                        // section order_banner.
                        long orderId = orderDetail.getOrderId();
                        Integer shopId = orderDetail.getShopId();
                        ChatTracker tracker = ChatTracker.INSTANCE;
                        JsonObject data = new JsonObject();
                        data.addProperty("order_id", orderId);
                        data.addProperty("shop_id", shopId);
                        tracker.sendTrackingEvent("chat_window", "click", null, "order_banner", data);
                    }
                }
            });
        }
        if (sendLinkButton != null) {
            sendLinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetail detail = orderDetail;
                    // Only an order whose status is above 0 is sent; a status of 0 or below, or no
                    // order at all, does nothing.
                    if (detail != null && detail.getOrderStatus() > 0) {
                        EventBusEvent event = chatBus.getEvents().sendOrderEvent;
                        event.data = orderDetail;
                        event.fire();
                    }
                }
            });
        }
        // Vertical stacking and full parent width are applied after inflation, together with the
        // view lookups.
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // The product card's second send button and its divider have no use on an order.
        hasViews.internalFindViewById(R.id.send_link_btn2).setVisibility(GONE);
        hasViews.internalFindViewById(R.id.divider2).setVisibility(GONE);
        // "Order ID: " and "Total: " labels, each followed by a keyed placeholder span filled in on bind
        Context context = getContext();
        com.amulyakhare.textie.f orderIdText = (orderIdFormatter = new com.amulyakhare.textie.f(context))
                .c(R.string.sp_order_id).a().a.d(": ").a().a;
        com.amulyakhare.textie.d.b orderIdSpan = new com.amulyakhare.textie.d.b(orderIdText);
        // The keys match those ChatOrderBubbleView.bind looks up, and any code filling these spans
        // must use the same strings.
        orderIdSpan.b = "ordersn";
        orderIdSpan.a();
        Context context1 = getContext();
        com.amulyakhare.textie.f totalText = (totalFormatter = new com.amulyakhare.textie.f(context1))
                .c(R.string.sp_label_total).a().a.d(": ").a().a;
        com.amulyakhare.textie.d.b totalSpan = new com.amulyakhare.textie.d.b(totalText);
        totalSpan.b = "total";
        totalSpan.a();
        // The price view is capped at half the screen width, for example 360 px on a 720 px
        // screen.
        this.productPriceView.setMaxWidth(AppTools.getScreenWidth() / 2);
    }
}
