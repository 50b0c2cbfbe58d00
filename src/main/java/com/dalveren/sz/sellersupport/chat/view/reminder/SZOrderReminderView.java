/*
 * Card view for an order reminder: it inflates its children once and exposes them as fields, which
 * OrderReminderMessageView switches between loading, content and retry display. bind fills the
 * card from a fetched order entity: title, item count with paid total, thumbnail and order id. It
 * also installs the product click listener and, only when the buyer has not rated, the rate order
 * listener on the footer.
 */
package com.dalveren.sz.sellersupport.chat.view.reminder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class SZOrderReminderView extends LinearLayout {

    /**
     * Holds the order details; the message view hides it with INVISIBLE while loading or failed.
     */
    public LinearLayout contentLayout;
    public ImageView loadingView;

    public TextView titleView;
    public ViewGroup detailLayout;
    public ImageView pictureView;
    public TextView nameView;
    public TextView infoView;
    public TextView orderIdView;

    public View dividerView;
    public TextView footerView;
    public TextView retryView;

    /**
     * Square edge in pixels for the thumbnail, read once from a dimension resource.
     */
    public int pictureSize;

    public SZOrderReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // all lookups below depend on its ids.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.sz_generic_message_order_reminder_view, this, true);
        contentLayout = contentView.findViewById(R.id.ll_content);
        titleView = contentView.findViewById(R.id.tv_title);

        detailLayout = contentView.findViewById(R.id.ll_detail);
        pictureView = detailLayout.findViewById(R.id.iv_picture);
        nameView = detailLayout.findViewById(R.id.tv_name);
        infoView = detailLayout.findViewById(R.id.tv_info);

        orderIdView = contentView.findViewById(R.id.tv_order_id);

        dividerView = contentView.findViewById(R.id.view_divider);
        footerView = contentView.findViewById(R.id.tv_footer);
        retryView = contentView.findViewById(R.id.tv_tap_to_retry);

        loadingView = contentView.findViewById(R.id.iv_loading_dots);

        pictureSize = AppTools.getDimen(R.dimen.sz_generic_message_common_item_picture_size);

        // The title is fixed and set once here; bind never changes it.
        titleView.setText(AppTools.getString(R.string.chat_orderReview_reminder));
    }

    public void bind(ChatMessage2 chat, ChatMsgUnratedOrderReminder reminder, OrderInfoEntity item) {
        // With no entity the card keeps whatever an earlier bind drew.
        if (item == null) {
            return;
        }

        nameView.setText(item.getTitle());

        List<OrderInfoEntity.OrderItem> items = item.getItems();
        int itemCount = items == null ? 0 : items.size();
        double paidAmount = item.getPaid_amount();
        // Zero or one item uses the singular format, more uses the plural; for 3 items with
        // paid_amount 12.5 the plural format gets 3 and formatPrice("12.5").
        if (itemCount <= 1) {
            infoView.setText(String.format(AppTools.getString(R.string.chat_orderReview_item_total), itemCount, ChatNetworkUtils.formatPrice(String.valueOf(paidAmount))));
        } else {
            infoView.setText(String.format(AppTools.getString(R.string.chat_orderReview_items_total), itemCount, ChatNetworkUtils.formatPrice(String.valueOf(paidAmount))));
        }

        long itemId = 0;
        // The product listener gets the first item's id, or 0 when the list is null, empty or
        // starts with null.
        if (itemCount > 0) {
            OrderInfoEntity.OrderItem orderItem = items.get(0);
            if (orderItem != null) {
                itemId = orderItem.getItem_id();
            }
        }

        String url = ChatNetworkUtils.getThumbnailUrl(item.getImage());
        // With an empty thumbnail URL no load starts and pictureView keeps its current image.
        if (!TextUtils.isEmpty(url)) {
            RequestCreator request = Picasso.get().load(url);
            request.placeholder(R.drawable.sz_generic_message_picture_preload_drawable);
            request.resize(pictureSize, pictureSize);
            request.centerCrop();
            request.into(pictureView, null);
        }
        orderIdView.setText(AppTools.getString(R.string.chat_orderReview_orderid) + " " + item.getOrder_id());

        detailLayout.setOnClickListener(new RateProductClickListener(this, chat, reminder, itemId, item));

        // A buyer_is_rated above 0 disables the footer: gray-style color, no listener and the
        // already-rated text.
        boolean haveBuyerRated = item.getBuyer_is_rated() > 0;
        if (haveBuyerRated) {
            footerView.setTextColor(AppTools.getColor(R.color.sz_generic_order_reminder_footer_disable));
            footerView.setOnClickListener(null);
            footerView.setText(AppTools.getString(R.string.chat_orderReview_haveRated));
        } else {
            footerView.setTextColor(AppTools.getColor(R.color.sz_generic_main_color));
            footerView.setOnClickListener(new RateOrderClickListener(this, chat, reminder, item));
            footerView.setText(AppTools.getString(R.string.chat_orderReview_rateNow));
        }
    }

}
