/*
 * Maps notification codes to handler objects and decodes raw notification bytes. The constructor
 * calls the inherited BaseProcessor.register once per code, each time with a fresh handler
 * instance. parse turns a byte array into a Notification. Some handler classes are shared across
 * codes: 14 and 28 use the red dot logic with different codes, and 18 and 20 run the same checkout
 * removals.
 */
package com.dalveren.app.network.processors.notification;

// Out: the call notifications' processors (codes 1232, 1233) are in no file, and nothing tells what they do.
// import com.dalveren.app.network.processors.chat.CallMissNotificationProcessor;
// import com.dalveren.app.network.processors.chat.CallOnTobNotificationProcessor;
import com.dalveren.app.network.processors.notification.order.DefaultOrderProcessor;
import com.dalveren.app.network.processors.notification.order.OrderCompletedProcessor;
import com.dalveren.app.network.processors.notification.order.OrderCountProcessor;
import com.dalveren.app.network.processors.notification.order.OrderCreateProcessor;
import com.dalveren.app.network.processors.notification.order.OrderNotificationBaseProcessor;
import com.dalveren.app.network.processors.notification.order.OrderPaymentProcessor;
import com.dalveren.app.network.processors.notification.order.OrderShippingProcessor;
import com.dalveren.app.network.processors.notification.offer.OfferNotificationProcessor;
import android.util.Pair;

import com.dalveren.app.network.compat.ProtoParser;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.arch.network.tcp.processor.BaseProcessor;
import com.dalveren.protocol.action.NotiCode;
import com.dalveren.protocol.action.Notification;

import java.io.IOException;

public class NotificationDispatcher extends BaseProcessor implements ProtoParser<Notification> {
    public NotificationDispatcher() {
        // Each code below appears in exactly one register call.
        register(1, new OrderCreateProcessor());
        register(5, new OrderPaymentProcessor());
        register(15, new DefaultOrderProcessor());
        // Code 7 uses OrderStatusProcessor, which adds nothing to OrderUpdateProcessor.
        register(7, new OrderStatusProcessor());
        register(22, new OrderNotificationProcessor());
        register(24, new OrderCompletedProcessor());
        register(25, new OrderShippingProcessor());
        register(39, new OrderCountProcessor());
        register(26, new OrderNotificationBaseProcessor());
        // Codes 18 and 20 make identical store changes and differ only in the event name they
        // post.
        register(18, new CheckoutPaidProcessor());
        register(20, new CheckoutCancelProcessor());
        register(21, new CheckoutSyncProcessor());
        register(12, new OfferNotificationProcessor());
        register(19, new ReturnUpdateProcessor());
        register(23, new EmailVerifiedProcessor());
        register(11, new ActivityNotificationProcessor());
        register(13, new NotificationForwardProcessor());
        register(2, new SilentNotificationProcessor());
        register(30, new IgnoredNotificationProcessor());
        register(1244, new CurrentUserNotificationProcessor());
        // Codes 14 and 28 depend on getRedDotCode returning the same value as the registered code.
        // If either registration changes, that method must change with it.
        register(14, new FollowRedDotProcessor());
        register(16, new ItemBanProcessor());
        register(4, new InvalidItemProcessor());
        register(17, new UserBanProcessor());
        register(207, new UserDeleteProcessor());
        register(27, new UserRequestProcessor());
        register(28, new TimelineRedDotProcessor());
        register(29, new ShopUpdateProcessor());
        register(34, new CartCountProcessor());
        register(33, new ChatBadgeMessageReadProcessor());
        register(1224, new MassMarkReadProcessor());
        register(1225, new MassMarkUnreadProcessor());
        register(35, new ChatClearProcessor());
        // Out: ChatBadgeBroadcastProcessor is in no file, and nothing tells what it does.
        // register(36, new ChatBadgeBroadcastProcessor());
        register(37, new ChatBadgeReadProcessor());
        // Out: SystemNotificationProcessor is in no file, and nothing tells what it does.
        // register(99, new SystemNotificationProcessor());
        register(530, new WalletTopupCompletedProcessor());
        // Codes 1220 to 1223 each go to a separate logout processor, and code 1219 to
        // LogoutProcessor.
        register(147, new PromotionVoucherProcessor());
        NotiCode code = NotiCode.TOB_LOGOUT_ACCOUNT_BANNED;
        register(1220, new AccountBannedLogoutProcessor());
        NotiCode code1 = NotiCode.TOB_LOGOUT_ACCOUNT_DELETED;
        register(1221, new AccountDeletedLogoutProcessor());
        NotiCode code2 = NotiCode.TOB_LOGOUT_MULTIPLE_DEVICE_LOGIN;
        register(1223, new MultipleDeviceLogoutProcessor());
        NotiCode code3 = NotiCode.TOB_LOGOUT_CREDENTIAL_CHANGED;
        register(1222, new CredentialChangedLogoutProcessor());
        // Out: the call notifications' processors are in no file, and no file tells what the app
        // does on them.
        // register(1232, new CallOnTobNotificationProcessor());
        // register(1233, new CallMissNotificationProcessor());
        register(1013, new WalletCoinBarProcessor());
        register(1219, new LogoutProcessor());
    }

    /** A notification carries no request id. */
    @Override
    public Pair<String, Notification> parse(byte[] rawData) throws IOException {
        // The whole byte array is decoded as a single Notification through ProtoRegistry.wire. A
        // decoding IOException propagates to the caller.
        return new Pair<>(null, ProtoRegistry.wire.parseFrom(rawData, Notification.class));
    }
}
