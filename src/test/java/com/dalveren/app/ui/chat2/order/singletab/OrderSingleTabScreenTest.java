package com.dalveren.app.ui.chat2.order.singletab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.request.order.GetOrderListRequest;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.protocol.action.GetOrderList;
import com.dalveren.protocol.action.ResponseOrderList;
import com.dalveren.protocol.shop.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The route CHAT_ORDER_SELECTION opens the chat's order picker, which asks for the first page of orders with the shop. */
@RunWith(RobolectricTestRunner.class)
public class OrderSingleTabScreenTest {

    @Test
    public void pickerAsksForTheFirstPageOfOrdersWithTheShop() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator()
                .navigateTo(caller, NavigationPath.ofPath("/n/CHAT_ORDER_SELECTION?shopId.i=5&userId.i=3"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        NetworkManager.getInstance().requests.clear();

        ActivityController<OrderSingleTabActivity_> controller =
                Robolectric.buildActivity(OrderSingleTabActivity_.class, intent).setup();
        GetOrderListRequest sent = null;
        for (TcpRequest request : NetworkManager.getInstance().requests.values()) {
            if (request instanceof GetOrderListRequest) sent = (GetOrderListRequest) request;
        }
        controller.pause().stop().destroy();
        assertNotNull(sent);
        assertEquals(5, sent.filterShopId);
        assertEquals(0, sent.offset);
        assertEquals(20, sent.limit);
    }

    /** In the seller's own shop, an unpaid order's Contact buyer opens the chat with its buyer about that order. */
    @Test
    public void contactBuyerOpensTheChatAboutTheOrder() throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        LoginSessionManager.sessionStore.settingPref().put(5).commit();
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command != 11) continue;
                    GetOrderList asked = NetworkCodec.wire.parseFrom(packet.data, GetOrderList.class);
                    new TcpPacket(11, new ResponseOrderList.Builder().requestid(asked.requestid).errcode(0)
                            .order(List.of(new Order.Builder().orderid(6201L).shopid(5).userid(3).buyer_userid(3)
                                    .status(1).list_type(9).payment_type(2).build()))
                            .info(Collections.emptyList()).build().toByteArray()).writeTo(out);
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        com.dalveren.app.network.NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(),
                server.getLocalPort());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator()
                .navigateTo(caller, NavigationPath.ofPath("/n/CHAT_ORDER_SELECTION?shopId.i=5&userId.i=3"));
        ActivityController<OrderSingleTabActivity_> controller =
                Robolectric.buildActivity(OrderSingleTabActivity_.class, shadowOf(caller).getNextStartedActivity()).setup();
        try {
            String label = controller.get().getString(R.string.sp_contact_buyer);
            Button contact = null;
            for (int i = 0; i < 100 && contact == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                contact = findButton(controller.get().getWindow().getDecorView(), label);
            }
            assertNotNull("no Contact buyer shown", contact);
            assertTrue(contact.isShown() && contact.isClickable());
            contact.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent chat = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(ChatActivity_.class.getName(), chat.getComponent().getClassName());
            assertEquals(6201L, ((ChatIntention) chat.getParcelableExtra("intention")).getOrderId());
            assertEquals(3, chat.getIntExtra("toUserId", 0));
        } finally {
            controller.pause().stop().destroy();
            LoginSessionManager.sessionStore.settingPref().remove().commit();
            com.dalveren.app.network.NetworkManager.getInstance().setEnabled(false);
            com.dalveren.app.network.NetworkManager.getInstance().setEnabled(true);
            com.dalveren.app.network.NetworkManager.getInstance().setServer(null, 0);
            server.close();
        }
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText()) && view.isShown()) return (Button) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = findButton(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
