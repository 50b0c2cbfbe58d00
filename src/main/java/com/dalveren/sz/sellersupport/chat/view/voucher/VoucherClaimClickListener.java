/*
 * Handles the claim button on a claimable voucher message. For an outgoing message it only opens
 * the voucher terms, passing the signature from the fetched voucher entity. Otherwise it switches
 * the item's button to its loading indicator, runs the view's claim task with the voucher and chat
 * ids, gives the result to a ClaimVoucherCallback, and records the click.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.app.Activity;
import android.view.View;

import com.dalveren.protocol.shop.ChatMsgVoucher;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.network.task.PutVoucherClaimTask;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class VoucherClaimClickListener implements View.OnClickListener {

    public final ClaimableVoucherView itemView;
    public final ChatMsgVoucher voucher;
    public final GetVoucherResponseEntity entity;
    public final ChatMessage2 chatData;

    public VoucherClaimClickListener(ClaimableVoucherView itemView, ChatMsgVoucher voucher, GetVoucherResponseEntity entity, ChatMessage2 chatData) {
        this.itemView = itemView;
        this.voucher = voucher;
        this.entity = entity;
        this.chatData = chatData;
    }

    @Override
    public void onClick(View v) {
        if (itemView.outgoing) {
            NavigationUtil.openVoucherTerms((Activity) itemView.getContext(), voucher.promotion_id, voucher.voucher_code, entity.getSignature());
        } else {
            // SZVoucherItemButton has no method that shows the loading icon, so the four
            // visibilities are set here directly.
            SZVoucherItemButton button = itemView.voucherItemView.getButton();
            // Show only the loading indicator while the claim is in progress
            button.activeBtn.setVisibility(View.GONE);
            button.useButtonContainer.setVisibility(View.GONE);
            button.loadingIcon.setVisibility(View.VISIBLE);
            button.stampIcon.setVisibility(View.GONE);
            // senderId and conversationId are sent as strings by concatenation, and the last
            // argument is true for any non-zero bizId: 0 gives false and 7 gives true.
            itemView.claimTask.execute(new PutVoucherClaimTask.Data(voucher.promotion_id, voucher.shop_id, voucher.voucher_code, chatData.senderId + "", chatData.conversationId + "", chatData.bizId != 0),
                    new ClaimVoucherCallback(itemView, voucher, chatData));
            // Tracking is called in the same click handler, not from the claim callback.
            ChatNetworkUtils.trackClaimButtonClick(chatData.messageId, voucher.promotion_id, voucher.shop_id, chatData.conversationId);
        }
    }
}
