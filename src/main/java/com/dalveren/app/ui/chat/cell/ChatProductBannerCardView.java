/*
 * Inflates the product card layout into ChatProductBannerView, assigns its views and wires the
 * card's buttons. The constructor registers the view with its own notifier. onFinishInflate then
 * inflates chat_product_card_item_view once and notifies, which calls onViewChanged to look the
 * children up. The click handlers read the item and bannerMessage fields at tap time, so they act
 * on whatever the latest bind stored.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.es.R;

import kotlin.Triple;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatProductBannerCardView extends ChatProductBannerView implements HasViews, OnViewChangedListener {
    /**
     * Guards against a second onFinishInflate adding the layout again.
     */
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatProductBannerCardView(Context context) {
        super(context);
        // Register for onViewChanged with this view's own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Putting the previous notifier back leaves the static current notifier as it was before
        // this constructor ran.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            inflate(getContext(), R.layout.chat_product_card_item_view, this);
            // Runs onViewChanged for this view now that the children exist; super.onFinishInflate
            // follows only afterwards.
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null. The listeners below check for that, but sendLinkButton, divider
        // and priceView are used directly at the end, so the layout must contain them.
        this.titleView = (TextView) hasViews.internalFindViewById(R.id.product_name);
        this.variationView = (TextView) hasViews.internalFindViewById(R.id.product_variation);
        this.priceView = (TextView) hasViews.internalFindViewById(R.id.product_price);
        this.productImageView = (ImageView) hasViews.internalFindViewById(R.id.product_image);
        this.sendLinkButton = hasViews.internalFindViewById(R.id.send_link_btn);
        this.divider = hasViews.internalFindViewById(R.id.divider);
        this.makeOfferView = (TextView) hasViews.internalFindViewById(R.id.make_offer);
        this.buyNowView = (TextView) hasViews.internalFindViewById(R.id.buy_now);
        this.offerPanel = hasViews.internalFindViewById(R.id.offer_panel);
        this.sentLabel = (TextView) hasViews.internalFindViewById(R.id.sent_label);
        this.sendLinkButton2 = (TextView) hasViews.internalFindViewById(R.id.send_link_btn2);
        this.divider2 = hasViews.internalFindViewById(R.id.divider2);
        this.contentContainer = hasViews.internalFindViewById(R.id.content_container);
        if (this.makeOfferView != null) {
            this.makeOfferView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The negotiation check comes first, so a disallowed offer shows the toast
                    // even when no item is bound. In that case bind greys this label but keeps it
                    // clickable, so the toast can appear.
                    if (bannerMessage.isDisallowNegotiate()) {
                        ToastManager.instance.showToastResId(R.string.sp_offer_not_allowed);
                    } else if (item != null) {
                        EventBusEvent event = chatBus.getEvents().makeOfferEvent;
                        // The event carries the item, a null middle value and the banner's
                        // getMsgBelowId value.
                        event.data = new Triple<>(item, null, bannerMessage.getMsgBelowId());
                        event.fire();
                    }
                }
            });
        }
        if (this.buyNowView != null) {
            this.buyNowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null) {
                        EventBusMessage message = new EventBusMessage(new Pair<>(item, bannerMessage.getMsgBelowId()));
                        // Buy-now goes out on the UI bus as a string-keyed post, pairing the item
                        // with the same getMsgBelowId value, unlike the offer, which fires an
                        // event object.
                        EventBus.post("CHAT_OPTION_BUY_NOW_ITEM", message, EventBus.BusType.UI_BUS);
                    }
                }
            });
        }
        if (this.contentContainer != null) {
            this.contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CplItemDetail itemDetail = item;
                    if (itemDetail != null) {
                        // The product page opens before the click is logged, with itemid and
                        // shopid in the data of a chat_window top_item click.
                        appRouter.openProductPage(itemDetail.getShopId(), item.getId());
                        long id = item.getId();
                        Number shopId = (long) item.getShopId();
                        JsonObject data = new JsonObject();
                        data.addProperty("itemid", id);
                        if (shopId != null) {
                            data.addProperty("shopid", shopId.longValue());
                        }
                        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("chat_window");
                        builder.withOperation("click");
                        builder.withPageSection("top_item");
                        builder.withTargetType("item");
                        builder.withData(data);
                        UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
                    }
                }
            });
        }
        if (this.sendLinkButton2 != null) {
            this.sendLinkButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CplItemDetail itemDetail = item;
                    // Items flagged as fake are never sent as a product link.
                    if (itemDetail != null && !itemDetail.isFakeItem()) {
                        EventBusEvent event = chatBus.getEvents().sendProductEvent;
                        event.data = item;
                        event.fire();
                    }
                }
            });
        }
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // The card hides the first send button in favour of sendLinkButton2, whose visibility bind
        // sets per message.
        this.sendLinkButton.setVisibility(View.GONE);
        this.divider.setVisibility(View.VISIBLE);
        // Caps the price at half the screen width, for example 540 px on a 1080 px wide screen.
        this.priceView.setMaxWidth(AppTools.getScreenWidth() / 2);
    }
}
