/*
 * Retries the status lookup for a claimable voucher. It resets this message's entry in the shared
 * voucher refresh cache to 0, shows the loading state, then fetches again.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.view.View;

import com.dalveren.protocol.shop.ChatMsgVoucher;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;

public final class VoucherRefreshClickListener implements View.OnClickListener {

    public final ClaimableVoucherView itemView;
    public final ChatMessage2 chatData;
    public final ChatMsgVoucher voucher;

    public VoucherRefreshClickListener(ClaimableVoucherView itemView, ChatMessage2 chatData, ChatMsgVoucher voucher) {
        this.itemView = itemView;
        this.chatData = chatData;
        this.voucher = voucher;
    }

    @Override
    public void onClick(View v) {
        SZChatMsgCache.voucherRefreshCache().put(chatData.messageId, 0);
        // This follows the same order as ExclusiveVoucherRefreshClickListener: write the cache
        // entry, show the loading state, then fetch.
        itemView.showLoadingState(chatData);
        itemView.fetchVoucherStatus(chatData, voucher);
    }
}
