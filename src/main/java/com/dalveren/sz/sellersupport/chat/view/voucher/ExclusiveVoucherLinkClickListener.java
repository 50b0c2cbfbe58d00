/*
 * On click, opens the exclusive voucher's landing page URL when it is non-empty, and otherwise
 * opens the voucher's shop page.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgExclusiveVoucher;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class ExclusiveVoucherLinkClickListener implements View.OnClickListener {

    public final ExclusiveVoucherView view;
    public final ChatMsgExclusiveVoucher voucher;

    public ExclusiveVoucherLinkClickListener(ExclusiveVoucherView view, ChatMsgExclusiveVoucher voucher) {
        this.view = view;
        this.voucher = voucher;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both null and the empty string as missing, so either one falls
        // back to the shop page.
        if (!TextUtils.isEmpty(voucher.landing_page_url)) {
            NavigationUtil.openUrl((Activity) view.getContext(), voucher.landing_page_url);
        } else {
            NavigationUtil.openShopPage((Activity) view.getContext(), voucher.shop_id);
        }
    }
}
