package com.dalveren.app.ui.subaccount.ui.chatroom.order;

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
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.request.order.GetCheckoutRequest;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.request.order.GetSellerOrderListRequest;
import com.dalveren.app.ui.dialog.ShippingInfoView;
import com.dalveren.arch.network.tcp.processor.BaseProcessor;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.materialdialogs.internal.MDButton;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.action.GetOrderList;
import com.dalveren.protocol.action.ResponseOrderList;
import com.dalveren.protocol.action.ShipOrder;
import com.dalveren.protocol.shop.Order;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The route SA_CHAT_ORDER_SELECTION opens the sub-account chat's order picker, whose presenter asks
 * the server for the buyer's orders in the managed shop.
 */
@RunWith(RobolectricTestRunner.class)
public class SAOrderSelectionScreenTest {

    @Test
    public void pickerAsksForTheBuyersOrdersInTheManagedShop() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(caller,
                NavigationPath.ofPath("/n/SA_CHAT_ORDER_SELECTION?convId.i=8&bizId.i=2&managedShopId.i=5&userId.i=3"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        NetworkRequestManager.networkManager.requests.clear();

        ActivityController<SAOrderListActivity_> controller =
                Robolectric.buildActivity(SAOrderListActivity_.class, intent).setup();

        GetSellerOrderListRequest sent = null;
        for (Object request : NetworkRequestManager.networkManager.requests.values()) {
            if (request instanceof GetSellerOrderListRequest) sent = (GetSellerOrderListRequest) request;
        }
        controller.pause().stop().destroy();
        assertNotNull(sent);
        assertEquals(Integer.valueOf(5), sent.managedShopId);
        assertEquals(3, sent.filterUserId);
        assertEquals(0, sent.offset);
    }

    /** A checkout sync push (21) over the TCP link has the open picker ask again for that checkout. */
    @Test
    public void checkoutSyncPushReachesTheOpenPicker() throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(caller,
                NavigationPath.ofPath("/n/SA_CHAT_ORDER_SELECTION?convId.i=8&bizId.i=2&managedShopId.i=5&userId.i=3"));
        ActivityController<SAOrderListActivity_> controller =
                Robolectric.buildActivity(SAOrderListActivity_.class, shadowOf(caller).getNextStartedActivity()).setup();
        NetworkRequestManager.networkManager.requests.clear();
        GetCheckoutRequest asked = null;
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    new TcpPacket(BaseProcessor.CMD_NOTIFICATION, new Notification.Builder().code(21).checkoutid(91L).build()
                            .toByteArray()).writeTo(new DataOutputStream(socket.getOutputStream()));
                    socket.getInputStream().read();
                } catch (Exception ignored) {
                    // The test ends the connection.
                }
            }).start();
            NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
            NetworkManager.getInstance().connect();
            for (int i = 0; i < 100 && asked == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (Object request : NetworkRequestManager.networkManager.requests.values()) {
                    if (request instanceof GetCheckoutRequest) asked = (GetCheckoutRequest) request;
                }
            }
        } finally {
            NetworkManager.getInstance().setEnabled(false);
            NetworkManager.getInstance().setEnabled(true);
            NetworkManager.getInstance().setServer(null, 0);
            server.close();
            controller.pause().stop().destroy();
        }
        assertNotNull(asked);
        assertEquals(Integer.valueOf(5), asked.managedShopId);
        assertEquals(List.of(91L), asked.checkoutIds);
    }

    /** The server's answer (command 11) with two of the buyer's orders is listed by the picker. */
    @Test
    public void pickerListsTheOrdersTheServerSends() throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command != 11) continue;
                    GetOrderList asked = NetworkCodec.wire.parseFrom(packet.data, GetOrderList.class);
                    new TcpPacket(11, new ResponseOrderList.Builder().requestid(asked.requestid).errcode(0)
                            .order(Arrays.asList(new Order.Builder().orderid(901L).shopid(5).buyer_userid(3).status(1).build(),
                                    new Order.Builder().orderid(902L).shopid(5).buyer_userid(3).status(1).build()))
                            .info(Collections.emptyList()).build().toByteArray()).writeTo(out);
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(caller,
                NavigationPath.ofPath("/n/SA_CHAT_ORDER_SELECTION?managedShopId.i=5&userId.i=3"));
        ActivityController<SAOrderListActivity_> controller = Robolectric.buildActivity(SAOrderListActivity_.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        InflatedOrderSelectionView picker = (InflatedOrderSelectionView) findPicker(controller.get().getWindow().getDecorView());

        List<Long> shown = new ArrayList<>();
        for (int i = 0; i < 100 && shown.size() < 2; i++) {
            // The picker reloads its stored orders half a second after they are saved.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown.clear();
            for (OrderDetail order : picker.getAdapter().items) shown.add(order.getOrderId());
        }
        controller.pause().stop().destroy();
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        NetworkManager.getInstance().setServer(null, 0);
        server.close();
        assertEquals(Arrays.asList(901L, 902L), shown);
    }

    /** A seller's order to ship: Ship asks for the carrier and tracking number and sends them to the server. */
    @Test
    public void shipSendsTheEnteredCarrierAndTrackingNumber() throws Exception {
        Button ship = rowButton(new Order.Builder().orderid(6101L).shopid(15).buyer_userid(33).status(1).list_type(2).build(),
                R.string.sp_label_ship);
        assertTrue(ship.isShown() && ship.isClickable());
        ship.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ShippingInfoView form = (ShippingInfoView) dialog.getCustomView();
        assertTrue(form.carrierInput.isShown() && form.trackingNoInput.isShown());
        form.carrierInput.setText("Post");
        form.trackingNoInput.setText("TR123");
        MDButton send = dialog.getActionButton(DialogAction.POSITIVE);
        assertTrue(send.isShown() && send.isEnabled());
        send.performClick();

        TcpPacket[] packet = new TcpPacket[1];
        assertTrue("no ship request", waitFor(() -> (packet[0] = received(122)) != null));
        ShipOrder sent = NetworkCodec.wire.parseFrom(packet[0].data, ShipOrder.class);
        assertEquals(Long.valueOf(6101L), sent.orderid);
        assertEquals("Post", sent.shipping_carrier);
        assertEquals("TR123", sent.shipping_traceno);
    }

    private ServerSocket server;
    private ActivityController<SAOrderListActivity_> picker;
    private final List<TcpPacket> packets = new CopyOnWriteArrayList<>();

    @After
    public void closePicker() throws Exception {
        if (picker == null) return;
        picker.pause().stop().destroy();
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        NetworkManager.getInstance().setServer(null, 0);
        server.close();
    }

    /** With the buyer's one order shown, the picker asks once for the next page, which adds no order, and then no more. */
    @Test
    public void pageWithNoNewOrderEndsLoadMore() throws Exception {
        openPicker(34, List.of(new Order.Builder().orderid(7001L).shopid(15).buyer_userid(34).status(1).build()));
        InflatedOrderSelectionView list = (InflatedOrderSelectionView) findPicker(picker.get().getWindow().getDecorView());
        assertTrue("order not shown", waitFor(() -> list.getAdapter().items.size() == 1));
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(2, packets.stream().filter(packet -> packet.command == 11).count());
    }

    /**
     * Opens the picker of buyer 33 in managed shop 15, the local server answering its order list with the order,
     * and gives the button with the label once the order's seller row shows it.
     */
    private Button rowButton(Order order, int label) throws Exception {
        openPicker(33, List.of(order));
        String text = picker.get().getString(label);
        Button[] button = new Button[1];
        assertTrue("no " + text + " button shown",
                waitFor(() -> (button[0] = findButton(picker.get().getWindow().getDecorView(), text)) != null));
        return button[0];
    }

    /** Opens the picker of the buyer in managed shop 15, the local server answering the first page with the orders and later pages with none. */
    private void openPicker(int buyer, List<Order> orders) throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    packets.add(packet);
                    if (packet.command != 11) continue;
                    GetOrderList asked = NetworkCodec.wire.parseFrom(packet.data, GetOrderList.class);
                    new TcpPacket(11, new ResponseOrderList.Builder().requestid(asked.requestid).errcode(0)
                            .order(asked.offset == 0 ? orders : List.of()).info(Collections.emptyList()).build().toByteArray()).writeTo(out);
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(caller,
                NavigationPath.ofPath("/n/SA_CHAT_ORDER_SELECTION?managedShopId.i=15&userId.i=" + buyer));
        picker = Robolectric.buildActivity(SAOrderListActivity_.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    private TcpPacket received(int command) {
        for (TcpPacket packet : packets) {
            if (packet.command == command) return packet;
        }
        return null;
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

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    private static android.view.View findPicker(android.view.View view) {
        if (view instanceof InflatedOrderSelectionView) return view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = findPicker(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
