/*
 * Fills the product banner from a ChatProductBannerMessage whose data is a CplItemDetail. bind
 * stores the message and item in public fields that the card subclass's click handlers read. It
 * then draws either an unavailable placeholder or the full item with price, image and action
 * buttons. ChatProductBannerCardView assigns the view fields when its layout inflates, so bind
 * needs that to have run first. Each bind with an item also logs an impression.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.ItemExtData;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatProductBannerMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.ui.chat.ChatViewContract;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.es.R;

public class ChatProductBannerView extends LinearLayout implements BaseCell2 {
    public TextView titleView;
    public TextView variationView;
    public TextView priceView;
    public ImageView productImageView;
    public View sendLinkButton;
    public View divider;
    public TextView makeOfferView;
    public TextView buyNowView;
    public View offerPanel;
    public TextView sentLabel;
    public TextView sendLinkButton2;
    public View divider2;
    public View contentContainer;
    public OrderNavigator chatBus;
    public UserInfo userInfo;
    public AppRouter appRouter;
    public ChatProductBannerMessage bannerMessage;
    public CplItemDetail item;

    public ChatProductBannerView(Context context) {
        super(context);
        ((ChatViewContract) ((ComponentProvider) context).getComponent()).inject(this);
    }

    @Override
    public void bind(Object data) {
        ChatMessage message = (ChatMessage) data;
        this.bannerMessage = (ChatProductBannerMessage) message;
        CplItemDetail itemDetail = (CplItemDetail) message.getData();
        this.item = itemDetail;
        // A null item leaves every view as an earlier bind set it and logs no impression, though
        // bannerMessage and item are still replaced.
        if (itemDetail != null) {
            boolean unavailable = ItemExtData.isUnavailableItem(itemDetail.getStatus(), this.item.getFlag());
            // A disabled container does not deliver clicks, so an unavailable item cannot open the
            // product page.
            this.contentContainer.setEnabled(!unavailable);
            if (unavailable) {
                // Only the offer panel, variation and price are hidden here; sentLabel,
                // sendLinkButton2 and divider2 keep whatever state they had.
                this.offerPanel.setVisibility(View.GONE);
                this.variationView.setVisibility(View.GONE);
                this.priceView.setVisibility(View.GONE);
                this.titleView.setText(R.string.sp_chat_product_unavailable);
                this.titleView.setTextColor(AppTools.getColor(R.color.black54));
                AppUtil.clearImage(this.productImageView);
                this.productImageView.setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default);
            } else {
                this.titleView.setTextColor(AppTools.getColor(R.color.black87));
                // Variation and price must be shown again, because an earlier bind of an
                // unavailable item may have hidden them.
                this.variationView.setVisibility(View.VISIBLE);
                this.priceView.setVisibility(View.VISIBLE);
                // Offer and buy are both disabled and greyed when the message turns them off or
                // the item's price is masked. Otherwise both are clickable, and a disallowed
                // negotiation greys only the offer label, whose click then shows a toast.
                if (!this.bannerMessage.isOfferAndBuyEnabled() || ItemExtData.isPriceMask(this.item.getFlag())) {
                    this.makeOfferView.setClickable(false);
                    this.buyNowView.setClickable(false);
                    this.makeOfferView.setTextColor(AppTools.getColor(R.color.black26));
                    this.buyNowView.setTextColor(AppTools.getColor(R.color.black26));
                } else {
                    this.makeOfferView.setClickable(true);
                    this.buyNowView.setClickable(true);
                    this.makeOfferView.setTextColor(AppTools.getColor(R.color.black87));
                    this.buyNowView.setTextColor(AppTools.getColor(R.color.black87));
                    if (this.bannerMessage.isDisallowNegotiate()) {
                        this.makeOfferView.setTextColor(AppTools.getColor(R.color.black26));
                    } else {
                        this.makeOfferView.setTextColor(AppTools.getColor(R.color.black87));
                    }
                }
                if (this.item.hasPromotion()) {
                    // Price before discount, greyed out and struck through
                    Context context = getContext();
                    com.amulyakhare.textie.f formatter = new com.amulyakhare.textie.f(context);
                    com.amulyakhare.textie.d.b priceSpan = new com.amulyakhare.textie.d.b(formatter);
                    priceSpan.f = this.item.getVariationNoOOSBeforeDiscountPriceString();
                    com.amulyakhare.textie.e strike = priceSpan.b();
                    strike.c = AppTools.getColor(R.color.black26);
                    strike.e = true;
                    ((com.amulyakhare.textie.d.b) strike.a).a();
                    formatter.g(this.variationView);
                } else {
                    // Cleared so that a struck-through price from an earlier promoted item does
                    // not remain.
                    this.variationView.setText("");
                }
                // Restores the whole banner's visibility, which the unavailable branch never
                // touches.
                setVisibility(View.VISIBLE);
                this.titleView.setText(this.item.getItemName());
                this.priceView.setText(this.item.getVariationNoOOSPriceString(true));
                Context context = getContext();
                // The image is requested square at twice Dimens.imageSizeHalf, so if that were 40
                // the request would be 80 by 80, center-cropped.
                int size = Dimens.imageSizeHalf * 2;
                String imageUrl = this.item.getImages();
                // An empty image string skips thumbnail conversion, and null is passed to the
                // loader.
                String imageUrl2 = TextUtils.isEmpty(imageUrl) ? null : AppUtil.getThumbnailUrl(imageUrl);
                RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(context).load(imageUrl2);
                request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
                request.overrideSize(size, size);
                request.scaleType = ScaleType.CENTER_CROP;
                request.into(this.productImageView);
                // Offer and buy are never shown on items from the user's own shop.
                if (this.userInfo.isMyShop(this.item.getShopId())) {
                    this.offerPanel.setVisibility(View.GONE);
                } else {
                    this.offerPanel.setVisibility(View.VISIBLE);
                }
                // isTW messages swap the send button and divider for the sent label; all other
                // messages show the button and divider and drop the label from the layout.
                if (message.isTW()) {
                    // The sent label keeps its space (INVISIBLE) unless the send status is 0.
                    if (message.getSendStatus() != 0) {
                        this.sentLabel.setVisibility(View.INVISIBLE);
                    } else {
                        this.sentLabel.setVisibility(View.VISIBLE);
                    }
                    this.sendLinkButton2.setVisibility(View.GONE);
                    this.divider2.setVisibility(View.GONE);
                } else {
                    this.sendLinkButton2.setVisibility(View.VISIBLE);
                    this.divider2.setVisibility(View.VISIBLE);
                    this.sentLabel.setVisibility(View.GONE);
                }
            }
            // Fires on every bind with a non-null item, available or not, and carries its item and
            // shop ids.
            ChatTracker tracker = ChatTracker.INSTANCE;
            tracker.trackChatWindowEvent("impression", "top_item", null,
                    tracker.itemData(this.item.getId(), (long) this.item.getShopId()));
        }
    }
}
