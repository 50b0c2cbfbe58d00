/*
 * Sends a click on a claimable voucher's link to its landing page URL, or to its shop page when
 * that URL is null or empty.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.protocol.shop.ChatMsgVoucher;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class VoucherLinkClickListener implements View.OnClickListener {

    public final ClaimableVoucherView itemView;
    public final ChatMsgVoucher voucher;

    public VoucherLinkClickListener(ClaimableVoucherView itemView, ChatMsgVoucher voucher) {
        this.itemView = itemView;
        this.voucher = voucher;
    }

    @Override
    public void onClick(View v) {
        // Unlike VoucherClaimClickListener, this listener ignores the outgoing flag and always
        // navigates the same way.
        if (!TextUtils.isEmpty(voucher.landing_page_url)) {
            NavigationUtil.openUrl((Activity) itemView.getContext(), voucher.landing_page_url);
        } else {
            NavigationUtil.openShopPage((Activity) itemView.getContext(), voucher.shop_id);
        }
    }
}
