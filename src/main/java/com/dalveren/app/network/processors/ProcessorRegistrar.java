package com.dalveren.app.network.processors;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.app.support.ProtocolListener;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.compat.ProtoParser;
import com.dalveren.app.network.processors.action.ActionContentProcessor;
import com.dalveren.app.network.processors.action.ActionIdListProcessor;
import com.dalveren.app.network.processors.chat.ChatMessagesResponseProcessor;
import com.dalveren.app.network.processors.chat.ChatSendResponseProcessor;
import com.dalveren.app.network.processors.extended.LogoutProcessor;
import com.dalveren.app.network.processors.extended.TobLoginProcessor;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor;
import com.dalveren.app.network.processors.extended.login.AppleLoginProcessor;
import com.dalveren.app.network.processors.extended.login.GoogleLoginProcessor;
import com.dalveren.app.network.processors.extended.login.IvsLoginProcessor;
import com.dalveren.app.network.processors.extended.login.WhatsappLoginProcessor;
import com.dalveren.app.network.processors.login.AccountFoundProcessor;
import com.dalveren.app.network.processors.login.FacebookLoginProcessor;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.app.network.processors.login.LoginProcessor2;
import com.dalveren.app.network.processors.login.LogoutResponseProcessor;
import com.dalveren.app.network.processors.login.PhoneVerifyProcessor;
import com.dalveren.app.network.processors.login.RegisterProcessor;
import com.dalveren.app.network.processors.login.SendVCodeProcessor;
import com.dalveren.app.network.processors.login.UpdateGcmIdProcessor;
import com.dalveren.app.network.processors.notification.NotificationDispatcher;
import com.dalveren.app.network.processors.order.CheckoutListProcessor;
import com.dalveren.app.network.processors.order.OrderListResponseProcessor;
import com.dalveren.app.network.processors.order.OrderRatingProcessor;
import com.dalveren.app.network.processors.order.ReturnListProcessor;
import com.dalveren.app.network.processors.order.ReturnRefundListProcessor;
import com.dalveren.app.network.processors.order.UnpaidOrdersProcessor;
import com.dalveren.app.network.UnpaidOrderProcessor;
import com.dalveren.app.network.request.ItemSnapshotLoadProcessor;
import com.dalveren.app.network.processors.response.ResponseProcessor;
import com.dalveren.arch.network.ProtoRegistry;

/**
 * Registers the app's TCP command processors at start: each with the packet table, so the replies
 * of its command reach it, and each that parses its replies as the parser of that command, where
 * NetworkCodec.getParser finds it.
 */
public final class ProcessorRegistrar {
    private ProcessorRegistrar() {
    }

    public static void registerAll() {
        register(new AccountFoundProcessor());
        register(new PhoneVerifyProcessor());
        register(new UpdateGcmIdProcessor());
        register(new LogoutResponseProcessor());
        register(new LoginProcessor());
        register(new LoginProcessor2());
        register(new RegisterProcessor());
        register(new SendVCodeProcessor());
        register(new FacebookLoginProcessor());
        register(new CheckoutListProcessor());
        register(new OrderListResponseProcessor());
        register(new OrderRatingProcessor());
        register(new MatchAttributeProcessor());
        register(new UnpaidOrdersProcessor());
        register(new UnpaidOrderProcessor());
        register(new ReturnListProcessor());
        register(new ReturnRefundListProcessor());
        register(new ItemSnapshotLoadProcessor());
        register(new ChatMessagesResponseProcessor());
        register(new ChatSendResponseProcessor());
        register(new ActionIdListProcessor());
        register(new ActionContentProcessor());
        register(new ActivityListProcessor());
        register(new NotificationProcessor());
        // The extended replies (command 255) reach the sign-in processors by their type codes.
        ResponseProcessor extended = new ResponseProcessor();
        extended.register(new AppleLoginProcessor());
        extended.register(new GoogleLoginProcessor());
        extended.register(new IvsLoginProcessor());
        extended.register(new WhatsappLoginProcessor());
        extended.register(new TobLoginProcessor());
        extended.register(new LogoutProcessor());
        extended.register(new ClientStatsProcessor());
        register(extended);
        // The user info replies (command 63) go to the signed-in user's processor, which keeps them
        // in that user's database.
        PacketRegistry.getInstance().register(63, new ProtocolListener() {
            @Override
            public int cmdId() {
                return 63;
            }

            @Override
            public void dispatch(byte[] data, int length) {
                ShopeeApplication.get().component.getUserInfoProcessor().dispatch(data, length);
            }
        });
        // The server's notifications (command 24), each handed to its code's handler.
        NotificationDispatcher notifications = new NotificationDispatcher();
        PacketRegistry.getInstance().register(notifications);
        ProtoRegistry.parsers.put(notifications.cmdId(), notifications);
    }

    public static void register(BaseProcessor processor) {
        PacketRegistry.getInstance().register(processor);
        if (processor instanceof ProtoParser) {
            ProtoRegistry.parsers.put(processor.cmdId(), (ProtoParser) processor);
        }
    }
}
