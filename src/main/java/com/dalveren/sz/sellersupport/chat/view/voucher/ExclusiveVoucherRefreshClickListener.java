/*
 * Retries a voucher status lookup on click. It writes 0 for this message in the shared voucher
 * refresh cache, switches the view to its loading state, then asks the view to fetch the status
 * again.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.view.View;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgExclusiveVoucher;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;

public final class ExclusiveVoucherRefreshClickListener implements View.OnClickListener {

    public final ExclusiveVoucherView view;
    public final ChatMessage2 chatData;
    public final ChatMsgExclusiveVoucher voucher;

    public ExclusiveVoucherRefreshClickListener(ExclusiveVoucherView view, ChatMessage2 chatData, ChatMsgExclusiveVoucher voucher) {
        this.view = view;
        this.chatData = chatData;
        this.voucher = voucher;
    }

    @Override
    public void onClick(View v) {
        // The cache entry is keyed by message id, so repeated clicks overwrite the same entry.
        SZChatMsgCache.voucherRefreshCache().put(chatData.messageId, 0);
        view.showLoadingState(chatData);
        view.fetchVoucherStatus(chatData, voucher);
    }
}
