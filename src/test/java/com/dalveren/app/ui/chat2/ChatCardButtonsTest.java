package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatProductBannerMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.chat.cell.ChatAddBlockFullView;
import com.dalveren.app.ui.chat.cell.ChatProductBannerCardView;
import com.dalveren.app.ui.chat.cell.OrderBannerCardView;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.btmsheet.BottomSheetDialog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The buttons of the chat's product banner, order banner and add-or-block card act in the chat
 * opened with buyer 42 by its route: a product or order sent goes to the (loopback) chat server and
 * is stored, make offer opens the offer sheet, buy now adds the item to the cart, block asks the
 * server to block.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCardButtonsTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
    private final List<ChatMsg> chatSent = new CopyOnWriteArrayList<>();
    private final List<String> httpSent = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private ActivityController<ChatActivity_> controller;

    @Before
    public void startServers() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command != 59) continue;
                    ChatMsg sent = NetworkCodec.wire.parseFrom(packet.data, ChatMsg.class);
                    chatSent.add(sent);
                    new TcpPacket(59, new ResponseCommon.Builder().requestid(sent.requestid).errcode(0)
                            .msgid(18000L + chatSent.size()).chatid(0L).pchatid(0L).timestamp(2000).build().toByteArray()).writeTo(out);
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Request request = chain.request();
            Buffer body = new Buffer();
            if (request.body() != null) request.body().writeTo(body);
            httpSent.add(request.url().encodedPath() + " " + body.readUtf8());
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"error\":0}")).build();
        });
    }

    @After
    public void stopServers() throws Exception {
        controller.pause().stop().destroy();
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        NetworkManager.getInstance().setServer(null, 0);
        server.close();
        InterceptorHolder.holder.getInterceptors().remove(host);
    }

    /** Opens the chat with buyer 42 about item 88 (order 0) or order 9001, as the app's router does. */
    private ChatActivity_ openChat(long orderId) {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (orderId == 0) {
            new AppRouter(activity).openChatPage(88L, 5, 42, "", 0);
        } else {
            new AppRouter(activity).openChatForOrder(5, 42, orderId, 0);
        }
        controller = Robolectric.buildActivity(ChatActivity_.class, shadowOf(activity).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** The chat's banner row (system type 102) for item 88, built as the chat's cell factory builds it. */
    private static ChatProductBannerCardView productBanner(ChatActivity_ screen) {
        CplItemDetail item = new CplItemDetail();
        item.setId(88L);
        item.setShopId(5);
        item.setItemName("Teapot");
        item.setPrice(450000L);
        item.setCurrency("EUR");
        item.setStock(3);
        ChatProductBannerMessage banner = new ChatProductBannerMessage();
        banner.setData(item);
        ChatProductBannerCardView view = new ChatProductBannerCardView(screen);
        view.onFinishInflate();
        view.bind(banner);
        return view;
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private static DBChatMessage stored(int type, long itemId, long orderId) throws Exception {
        for (DBChatMessage row : ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().queryForAll()) {
            if (row.getType() == type && row.getToUserId() == 42 && row.getItemId() == itemId && row.getOrderId() == orderId) return row;
        }
        return null;
    }

    @Test
    public void sendLinkSendsTheBannersProduct() throws Exception {
        productBanner(openChat(0)).sendLinkButton2.performClick();
        assertTrue("the server got no product message", waitFor(() -> chatSent.stream().anyMatch(m -> m.type == 2)));
        assertTrue(stored(2, 88L, 0L) != null);
    }

    @Test
    public void makeOfferOpensTheOfferSheet() throws Exception {
        productBanner(openChat(0)).makeOfferView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("no offer sheet shown", sheet instanceof BottomSheetDialog && sheet.isShowing());
    }

    @Test
    public void buyNowAddsTheItemToTheCart() throws Exception {
        ChatActivity_ screen = openChat(0);
        // The chat partner (an active seller) as the chat knows it once loaded.
        ChatPresenter presenter = screen.chatContainer.getPresenter();
        UserData seller = new UserData();
        seller.setUserStatus(UserData.STATUS_NORMAL);
        presenter.setCurrentUserData(seller);
        presenter.setProductSellerId(42);
        presenter.setLastSeenTime(0);
        productBanner(screen).buyNowView.performClick();
        assertTrue("nothing added to the cart", waitFor(() -> httpSent.stream().anyMatch(s -> s.startsWith("/api/v4/cart/add_to_cart") && s.contains("88"))));
    }

    @Test
    public void orderBannerSendSendsTheOrder() throws Exception {
        ChatActivity_ screen = openChat(9001L);
        OrderDetail order = new OrderDetail();
        order.setOrderId(9001L);
        order.setShopId(5);
        order.setSerialNumber("ORD9001");
        order.setOrderStatus(1);
        order.setCurrency("EUR");
        ChatMessage row = new ChatMessage();
        row.setData(order);
        OrderBannerCardView view = new OrderBannerCardView(screen);
        view.onFinishInflate();
        view.bind(row);
        view.sendLinkButton.performClick();
        assertTrue("the server got no order message", waitFor(() -> chatSent.stream().anyMatch(m -> m.type == 5)));
        assertTrue(stored(5, 0L, 9001L) != null);
    }

    @Test
    public void blockAsksTheServerToBlock() throws Exception {
        ChatAddBlockFullView card = new ChatAddBlockFullView(openChat(0));
        card.onFinishInflate();
        card.findViewById(R.id.block_button).performClick();
        assertTrue("no block sent", waitFor(() -> httpSent.stream().anyMatch(s -> s.startsWith("/api/v4/chat/block_user") && s.contains("\"block\":true"))));
    }
}
