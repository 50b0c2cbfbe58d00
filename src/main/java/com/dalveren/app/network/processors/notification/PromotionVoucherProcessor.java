/*
 * For each voucher notification, builds a PromotionVoucher from the user id, code, minimum spend
 * and discount value and stores it in the login store's voucherStore. It then posts
 * PROMOTION_VOUCHER on the UI bus only when the voucher's user id matches the current user.
 * VoucherDependencies bundles the navigator, user info and login store fetched from the app
 * component.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.PromotionVoucher;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class PromotionVoucherProcessor implements NotificationHandler {

    /**
     * Only userInfo and loginStore are read in this file.
     */
    public static class VoucherDependencies {
        public final OrderNavigator navigator;
        public final UserInfo userInfo;
        public final LoginStore loginStore;

        public VoucherDependencies(OrderNavigator navigator, UserInfo userInfo, LoginStore loginStore) {
            this.navigator = navigator;
            this.userInfo = userInfo;
            this.loginStore = loginStore;
        }
    }

    @Override
    public void onNotification(Notification notification) {
        VoucherDependencies dep = ShopeeApplication.get().appComponent.promotionVoucherDependencies();

        PromotionVoucher voucherData = new PromotionVoucher();
        voucherData.userId = AppTools.safeInt(notification.userid);
        // A missing voucher code becomes an empty string rather than null.
        voucherData.voucherCode = notification.voucher_code != null ? notification.voucher_code : "";
        voucherData.minSpend = AppTools.safeLong(notification.voucher_min_spend);
        voucherData.discountValue = AppTools.safeLong(notification.voucher_discount_value);

        // The voucher is stored even when it belongs to another user; only the event is filtered.
        dep.loginStore.voucherStore.set(voucherData);

        // Example: notification userid 42 with current user 42 posts the event, while with current
        // user 7 the voucher is stored and no event is posted.
        if (dep.userInfo.getUserId() == voucherData.userId) {
            EventBus.post("PROMOTION_VOUCHER", new EventBusMessage(), EventBus.BusType.UI_BUS);
        }
    }
}
