/*
 * Chat cell that shows a product card. bind() fills the name, prices, image and the offer/buy
 * panel from a ChatProductMessage; onClick() opens either a shop snapshot page or the product
 * page; onResendClick() offers a resend dialog. Dependencies are injected in the constructor, so
 * the context must be a ComponentProvider whose component is a ChatViewContract, or the casts
 * fail. The view fields and colour ints are assigned from outside this class, and bind() and the
 * click handlers read them, so views and colours have to be set up before the first bind.
 */
package com.dalveren.app.ui.chat.cell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.DimensionHelper;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage;
import com.dalveren.app.helper.BsCurrencyHelper;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.ui.base.ChatItemStyled;
import com.dalveren.app.ui.chat.ChatViewContract;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.es.R;

import javax.inject.Inject;

public class ChatProductView extends RelativeLayout
        implements BaseCell2, View.OnClickListener, ChatBubbleCallback, ChatItemStyled {
    @Inject
    public BiTrackerV3 tracker;
    @Inject
    public OrderNavigator eventBus;
    @Inject
    public UserInfo userInfo;
    @Inject
    public AppRouter navigator;

    public TextView productNameView;
    public TextView priceView;
    public View upperPanel;
    public ImageView imageView;
    public TextView originalPriceView;
    public View offerPanel;
    public TextView makeOfferView;
    public TextView buyNowView;
    public View divider;

    /**
     * Holds the message from the latest bind(); onClick and onResendClick read it, so a click
     * before any bind throws NullPointerException.
     */
    public ChatProductMessage product;

    /**
     * These are resolved colour ints, not resource ids: bind() passes black54Color and
     * black26Color straight to setTextColor and to the price styling.
     */
    public int primaryColor;
    public int black87Color;
    public int black54Color;
    public int black26Color;

    public ChatProductView(Context context) {
        super(context);
        ((ChatViewContract) ((ComponentProvider) context).getComponent()).inject(this);
    }

    @Override
    public void onResendClick() {
        // The resend dialog is offered only when the send status is 2; any other status ignores
        // the tap.
        if (product.getSendStatus() == 2) {
            ChatActionDialogs.showOptionsDialog(getContext(), ChatActionDialogs.RESEND_OPTIONS,
                    new ChatResendListener(product));
        }
    }

    @Override
    public void bind(Object data) {
        ChatProductMessage product = (ChatProductMessage) data;
        this.product = product;

        // The card's upper panel stays enabled only for available items.
        upperPanel.setEnabled(!product.isItemUnavailable());

        // Unavailable items show only a placeholder name and the default image, then return early,
        // so the offer buttons, the divider, the name colour reset and the image request below are
        // left untouched.
        if (this.product.isItemUnavailable()) {
            offerPanel.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            originalPriceView.setVisibility(View.GONE);
            productNameView.setText(R.string.sp_chat_product_unavailable);
            productNameView.setTextColor(black54Color);
            AppUtil.clearImage(imageView);
            imageView.setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default);
            return;
        }

        // Resets the name colour, which the unavailable branch above may have set to black54Color
        // on an earlier bind of this view.
        productNameView.setTextColor(black87Color);

        // Offer and buy are tappable only when enabled and the price is not masked; make-offer is
        // greyed out but still clickable when negotiation is disallowed.
        if (this.product.isOfferAndBuyEnabled() && !this.product.isPriceMask()) {
            makeOfferView.setClickable(true);
            buyNowView.setClickable(true);
            makeOfferView.setTextColor(AppTools.getColor(R.color.black87));
            buyNowView.setTextColor(AppTools.getColor(R.color.black87));
            if (this.product.isDisallowNegotiate()) {
                makeOfferView.setTextColor(AppTools.getColor(R.color.black26));
            } else {
                makeOfferView.setTextColor(AppTools.getColor(R.color.black87));
            }
        } else {
            makeOfferView.setClickable(false);
            buyNowView.setClickable(false);
            makeOfferView.setTextColor(AppTools.getColor(R.color.black26));
            buyNowView.setTextColor(AppTools.getColor(R.color.black26));
        }

        // The name text is built here but written into productNameView only later, after the
        // original-price handling.
        com.amulyakhare.textie.f name = new com.amulyakhare.textie.f(getContext());
        com.amulyakhare.textie.d.b nameBuilder = new com.amulyakhare.textie.d.b(name);
        nameBuilder.f = this.product.getName();
        nameBuilder.a();

        // The original price shows only when getPriceBeforeDiscount is non-empty and parses as EUR
        // to a positive value; an empty string, an unparsable value (null) or 0 hides it.
        if (TextUtils.isEmpty(this.product.getPriceBeforeDiscount())) {
            originalPriceView.setVisibility(View.GONE);
        } else {
            Long originalNum = BsCurrencyHelper.parsePrice(this.product.getPriceBeforeDiscount(), "EUR");
            if (originalNum != null && originalNum > 0) {
                originalPriceView.setVisibility(View.VISIBLE);
                com.amulyakhare.textie.f originalPrice = new com.amulyakhare.textie.f(getContext());
                com.amulyakhare.textie.d.b originalPriceBuilder = new com.amulyakhare.textie.d.b(originalPrice);
                originalPriceBuilder.f = this.product.getPriceBeforeDiscount();
                com.amulyakhare.textie.e originalPriceFormat = originalPriceBuilder.b();
                originalPriceFormat.c = black26Color;
                originalPriceFormat.e = true;
                ((com.amulyakhare.textie.d.b) originalPriceFormat.a).a();
                originalPrice.g(originalPriceView);
            } else {
                originalPriceView.setVisibility(View.GONE);
            }
        }

        name.g(productNameView);

        // The price is made visible again because the unavailable branch hides it and the same
        // view may be bound more than once.
        priceView.setVisibility(View.VISIBLE);
        // Masked prices show the EUR masked text instead of getPrice().
        priceView.setText(
                product.isPriceMask()
                        ? BsCurrencyHelper.getMaskedPrice("EUR")
                        : this.product.getPrice()
        );

        // The image is requested as a square of twice the gap size, so a gap of 8 gives 16 by 16,
        // and it is centre-cropped to fill.
        int imageSize = DimensionHelper.gapSize * 2;
        String thumbUrl = this.product.getThumbUrl();
        // An empty thumb URL becomes null instead of going through getThumbnailUrl.
        String imageUrl = TextUtils.isEmpty(thumbUrl) ? null : AppUtil.getThumbnailUrl(thumbUrl);
        RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(getContext()).load(imageUrl)
                .placeholder(R.drawable.com_ixtefen_shopee_ic_product_default).overrideSize(imageSize, imageSize);
        request.scaleType = ScaleType.CENTER_CROP;
        request.into(imageView);

        // The offer panel and divider are hidden for the user's own shop and for cards with no
        // real item id (0 or below), which are the cards onClick sends to a snapshot page.
        if (userInfo.isMyShop(product.getShopId()) || this.product.getItemId() <= 0) {
            offerPanel.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            offerPanel.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Cards without an item id open the shop snapshot page: shop 12 with snapshot 345 yields a
        // URL ending in shop/12/snapshot/345.
        if (product.getItemId() <= 0) {
            AppRouter navigator = this.navigator;
            int shopId = product.getShopId();
            long snapshotId = product.getSnapshotId();
            StringBuilder builder = new StringBuilder();
            builder.append("https://market.example/").append("shop/").append(shopId).append("/snapshot/");
            String url = builder.append(snapshotId).toString();
            // With the new routing the router takes the URL; otherwise a WebPageActivity_ intent
            // is started directly.
            if (navigator.isNewRouting) {
                navigator.openRnPageWithNavbar(url, new NavbarMessage());
            } else {
                Activity activity = navigator.activity;
                Intent intent = new Intent(activity, WebPageActivity_.class);
                intent.putExtra("url", url);
                // The navbar extra is a NavbarMessage serialized to JSON with WebRegister's Gson.
                intent.putExtra("navbar", WebRegister.gson.toJson(new NavbarMessage()));
                if (activity instanceof Activity) {
                    activity.startActivityForResult(intent, -1, null);
                } else {
                    activity.startActivity(intent, null);
                }
            }
        } else {
            // Items with an id open the product page and log an item click tagged with the item
            // and shop id, with the shop id widened to long.
            navigator.openProductPage(product.getShopId(), product.getItemId());
            tracker.trackClick("item", "", ChatTracker.INSTANCE.buildItemData(product.getItemId(), (long) product.getShopId()));
        }
    }

    @Override
    public ChatItemStyled.HighlightTarget getHighlightInfo(ChatMessage chatMessage) {
        // Always targets the product name for highlighting, whatever message is passed.
        return new ChatItemStyled.HighlightTarget(productNameView, true);
    }

    @Override
    public ChatItemStyled.ColorInfo getColorInfo() {
        // Pairs white with the remote bubble colour; both are resource ids.
        return new ChatItemStyled.ColorInfo(R.color.white, R.color.chat_search_specific_remote_bubble_color);
    }
}
