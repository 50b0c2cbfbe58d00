/*
 * Handles a click on an exclusive voucher in chat, choosing by whether the voucher view is marked
 * outgoing. An outgoing voucher opens its terms using the promotion id, the voucher code and the
 * signature from the fetched voucher entity. An incoming one opens the landing page or the shop
 * page and records a claim-button click.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgExclusiveVoucher;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class ExclusiveVoucherClickListener implements View.OnClickListener {

    public final ExclusiveVoucherView itemView;
    public final ChatMsgExclusiveVoucher voucher;
    public final GetVoucherResponseEntity entity;
    public final ChatMessage2 chatData;

    public ExclusiveVoucherClickListener(ExclusiveVoucherView itemView, ChatMsgExclusiveVoucher voucher, GetVoucherResponseEntity entity, ChatMessage2 chatData) {
        this.itemView = itemView;
        this.voucher = voucher;
        this.entity = entity;
        this.chatData = chatData;
    }

    @Override
    public void onClick(View v) {
        // Every branch casts the view's context to Activity, so the view must live in an Activity
        // context or the cast throws.
        if (itemView.outgoing) {
            NavigationUtil.openVoucherTerms((Activity) itemView.getContext(), voucher.promotion_id, voucher.voucher_code, entity.getSignature());
        } else {
            if (!TextUtils.isEmpty(voucher.landing_page_url)) {
                NavigationUtil.openUrl((Activity) itemView.getContext(), voucher.landing_page_url);
            } else {
                NavigationUtil.openShopPage((Activity) itemView.getContext(), voucher.shop_id);
            }
            // Tracking runs only in the incoming case, after navigation, using the message and
            // conversation ids from the chat message.
            ChatNetworkUtils.trackClaimButtonClick(chatData.messageId, voucher.promotion_id, voucher.shop_id, chatData.conversationId);
        }
    }
}
