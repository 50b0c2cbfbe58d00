package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.store.order.OrderItemStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.chat.cell.ChatAddBlockFullView;
import com.dalveren.app.ui.chat.cell.ChatMediaCell;
import com.dalveren.app.ui.chat.cell.ChatProductBannerCardView;
import com.dalveren.app.ui.chat.cell.ChatProductView;
import com.dalveren.app.ui.chat.cell.OrderBannerCardView;
import com.dalveren.app.ui.common.offer.MakeOfferView;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.GetUserInfo;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseUserInfo;
import com.dalveren.protocol.action.UserBrief;
import com.dalveren.protocol.shop.ChatOfferInfo;
import com.dalveren.protocol.shop.ChatProductInfo;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.ixtefen.android.appkit.btmsheet.BottomSheetDialog;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * opened with buyer 42 by its route: the banners show above buyer 42's stored message about item 88
 * or order 9001; a product or order sent goes to the (loopback) chat server and is stored, make
 * offer opens the offer sheet, whose OK sends one offer (stored as an offer message carrying the
 * item, price and quantity, and shown with the signed-in user's name) and which stays closed once
 * closed, buy now adds the item to the cart, block asks the server to block.
 * Offer and buy are live on another shop's item and greyed on the signed-in user's own shop's.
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
                    if (packet.command == 63) {
                        // Buyer 42's and the signed-in user 7's user info: active users.
                        GetUserInfo asked = NetworkCodec.wire.parseFrom(packet.data, GetUserInfo.class);
                        new TcpPacket(63, new ResponseUserInfo.Builder().requestid(asked.requestid).errcode(0).user(Arrays.asList(
                                new UserBrief.Builder().userid(42).username("buyer42").status(1).build(),
                                new UserBrief.Builder().userid(7).username("user7").status(1).build())).build().toByteArray()).writeTo(out);
                    }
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
            String sent = request.url().encodedPath() + " " + body.readUtf8();
            httpSent.add(sent);
            // The item asked for, on sale with 10 in stock at 4.50; an offer made gets its message id.
            Matcher item = Pattern.compile("\"item_id\":\"(\\d+)\"").matcher(sent);
            String answer = sent.startsWith("/api/v4/chat/get_item_detail") && item.find()
                    ? "{\"error\":0,\"data\":{\"item\":{\"itemid\":\"" + item.group(1) + "\",\"shopid\":\"5\",\"name\":\"Teapot\","
                            + "\"currency\":\"EUR\",\"price_min\":\"450000\",\"total_stock\":\"10\",\"status\":1}}}"
                    : sent.startsWith("/api/v4/offer/make_offer")
                    ? "{\"error\":0,\"data\":{\"message_id\":\"" + (18100 + httpSent.size()) + "\",\"offer_id\":\"77\"}}"
                    : "{\"error\":0}";
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), answer)).build();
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
        // The database outlives the test: the chat's rows would show in the other chats' tests.
        List<DBChatMessage> rows = new ArrayList<>();
        for (DBChatMessage row : ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().queryForAll()) {
            if (row.getFromUserId() == 42 || row.getToUserId() == 42) rows.add(row);
        }
        ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().delete(rows);
        ShopeeApplication.get().component.getChatP2PStore().deleteChat(42);
        new OrderItemStore().deleteByIds(Collections.singletonList(9001L));
        ShopeeApplication.get().component.getProductRepository().deleteItem(88L);
        ShopeeApplication.get().component.getProductRepository().deleteItem(89L);
        new UserBriefStore().userBriefDao.getDao().deleteIds(Arrays.asList(42, 7));
        ShopeeApplication.get().component.getUserInfoStore().userInfoDao.getDao().deleteIds(Arrays.asList(42, 7));
        LoginSessionManager.sessionStore.settingPref().remove().commit();
        ShopeeApplication.get().component.getUserInfo().shopId = 0;
    }

    /** Buyer 42's stored messages: a greeting, then one about item 88 (order 0) or order 9001. */
    private static void storeMessages(long itemId, long orderId) throws Exception {
        for (int i = 1; i <= 2; i++) {
            DBChatMessage message = new DBChatMessage();
            message.setMessageId(9300L + i);
            message.setFromUserId(42);
            message.setToUserId(7);
            message.setShopId(5);
            message.setItemId(i == 2 ? itemId : 0L);
            message.setOrderId(i == 2 ? orderId : 0L);
            message.setTimestamp(1000 + i);
            message.setContent(new ChatTextInfo.Builder().text("message " + i).build().toByteArray());
            ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().createOrUpdate(message);
        }
    }

    /** Opens the chat with buyer 42 about item 88 (order 0) or order 9001, as the app's router does. */
    private ChatActivity_ openChat(long orderId) throws Exception {
        storeMessages(orderId == 0 ? 88L : 0L, orderId);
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

    /** The banner row of the given kind that the chat's list shows, once loaded. */
    private static <T extends View> T bannerRow(ChatActivity_ screen, Class<T> type) throws Exception {
        T[] row = (T[]) new View[1];
        assertTrue("no banner shown", waitFor(() -> (row[0] = find(screen.chatContainer.mChatListView, type)) != null));
        return row[0];
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // The clock moves on as well: the chat reads its stored messages again a second after it resumes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    private static DBChatMessage stored(int type, long itemId, long orderId) throws Exception {
        for (DBChatMessage row : ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().queryForAll()) {
            if (row.getType() == type && row.getToUserId() == 42 && row.getItemId() == itemId && row.getOrderId() == orderId) return row;
        }
        return null;
    }

    /** Item 88 as stored, on sale (status 1), so the banner shows it and its buttons. */
    private static void storeItem() {
        storeItem(88L);
    }

    private static void storeItem(long itemId) {
        ItemDetail item = new ItemDetail();
        item.setId(itemId);
        item.setShopId(5);
        item.setStatus(1);
        item.setName("Teapot");
        item.setPrice(450000L);
        item.setCurrency("EUR");
        item.setStock(3);
        ShopeeApplication.get().component.getProductRepository().save(Collections.singletonList(item));
    }

    /** Buyer 42's link to item 88 of shop 5, which is not the signed-in user's shop. */
    private static void storeProductMessage() throws Exception {
        storeProductMessage(88L, 9303L);
    }

    private static void storeProductMessage(long itemId, long messageId) throws Exception {
        DBChatMessage message = new DBChatMessage();
        message.setMessageId(messageId);
        message.setFromUserId(42);
        message.setToUserId(7);
        message.setShopId(5);
        message.setItemId(itemId);
        message.setType(2);
        message.setTimestamp((int) messageId - 8300);
        message.setContent(new ChatProductInfo.Builder().itemid(itemId).shopid(5).name("Teapot").price("4.50").build().toByteArray());
        ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().createOrUpdate(message);
    }

    /** The offer sheet a tap opened. */
    private static MakeOfferView offerSheet() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("no offer sheet shown", sheet instanceof BottomSheetDialog && sheet.isShowing());
        return find(sheet.getWindow().getDecorView(), MakeOfferView.class);
    }

    /** The product message about the item that the chat's list shows, once loaded. */
    private static ChatProductView productCell(ChatActivity_ screen, long itemId) throws Exception {
        List<ChatProductView> cells = new ArrayList<>();
        assertTrue("no product message shown", waitFor(() -> {
            cells.clear();
            findAll(screen.chatContainer.mChatListView, cells);
            cells.removeIf(cell -> cell.product == null || cell.product.getItemId() != itemId);
            return !cells.isEmpty();
        }));
        return cells.get(0);
    }

    private static void findAll(View view, List<ChatProductView> found) {
        if (view instanceof ChatProductView) found.add((ChatProductView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findAll(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** The offer sheet of the cell's make offer, once it has loaded its item and shows its stock. */
    private static MakeOfferView tapMakeOffer(ChatProductView cell) throws Exception {
        assertTrue("make offer greyed", cell.makeOfferView.isShown() && cell.makeOfferView.isClickable());
        cell.makeOfferView.performClick();
        MakeOfferView sheet = offerSheet();
        assertTrue("the item not loaded", waitFor(() -> sheet.stockView.isShown()));
        return sheet;
    }

    /** The offers stored for buyer 42. */
    private static List<DBChatMessage> offerRows() {
        try {
            List<DBChatMessage> rows = ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().queryForEq("type", 3);
            rows.removeIf(row -> row.getToUserId() != 42);
            return rows;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The chat about item 88, once buyer 42's user info is loaded, with what nothing in the chat loads for buy now. */
    private ChatActivity_ openChatToBuy() throws Exception {
        ChatActivity_ screen = openChat(0);
        // The product's seller and the partner's last-seen time.
        ChatPresenter presenter = screen.chatContainer.getPresenter();
        presenter.setProductSellerId(42);
        presenter.setLastSeenTime(0);
        assertTrue("the partner's user info not loaded", waitFor(() -> presenter.getCurrentUserData() != null));
        return screen;
    }

    private boolean addedToCart() throws Exception {
        return waitFor(() -> httpSent.stream().anyMatch(s -> s.startsWith("/api/v4/cart/add_to_cart") && s.contains("88")));
    }

    @Test
    public void sendLinkSendsTheBannersProduct() throws Exception {
        storeItem();
        bannerRow(openChat(0), ChatProductBannerCardView.class).sendLinkButton2.performClick();
        assertTrue("the server got no product message", waitFor(() -> chatSent.stream().anyMatch(m -> m.type == 2)));
        assertTrue(stored(2, 88L, 0L) != null);
    }

    @Test
    public void makeOfferOpensTheOfferSheet() throws Exception {
        storeItem();
        ChatProductBannerCardView banner = bannerRow(openChat(0), ChatProductBannerCardView.class);
        assertTrue("make offer greyed", banner.makeOfferView.isClickable());
        banner.makeOfferView.performClick();
        offerSheet();
    }

    @Test
    public void productMessageOffersAnotherShopsItem() throws Exception {
        storeItem();
        storeProductMessage();
        ChatProductView cell = bannerRow(openChat(0), ChatProductView.class);
        assertTrue("make offer greyed", cell.makeOfferView.isClickable());
        assertTrue("buy now greyed", cell.buyNowView.isClickable());
        cell.makeOfferView.performClick();
        assertEquals(88L, offerSheet().itemId);
    }

    @Test
    public void productMessageOfferOkSendsOneOfferCarryingItsItemPriceAndQuantity() throws Exception {
        storeItem();
        storeProductMessage();
        // The chat held with item 88's shop, to whose user its offers go.
        DBChat shopChat = new DBChat();
        shopChat.setPChatId(9400L);
        shopChat.setUserId(42);
        shopChat.setShopId(5);
        ShopeeApplication.get().component.getChatP2PStore().saveChat(shopChat);
        ChatActivity_ screen = openChat(0);
        MakeOfferView sheet = tapMakeOffer(productCell(screen, 88L));
        sheet.quantitySection.quantityInput.setText("2");
        sheet.priceSection.editText.setText("2,00");
        assertTrue("OK greyed", sheet.submitButton.isShown() && sheet.submitButton.isEnabled());
        sheet.submitButton.performClick();
        assertFalse(sheet.hostDialog.isShowing());
        // Every offer stored gets the id the server answers it with.
        assertTrue("no offer answered", waitFor(() -> !offerRows().isEmpty() && offerRows().stream().allMatch(row -> row.getMessageId() > 0)));
        assertEquals(1, httpSent.stream().filter(s -> s.startsWith("/api/v4/offer/make_offer")).count());
        assertEquals(1, offerRows().size());
        ChatOfferInfo content = NetworkCodec.wire.parseFrom(offerRows().get(0).getContent(), ChatOfferInfo.class);
        assertEquals(List.of(77L, 200000L, 2, "EUR", "Teapot", 450000L), Arrays.asList(content.offerid, content.price,
                content.quantity, content.currency, content.itemName, content.originalPrice));
        // Back in the chat, which reads its stored messages again a second after it resumes, and scrolled down to the
        // newest row: the offer shown reads the signed-in user's name, the price and the quantity.
        controller.pause().resume();
        ChatMediaCell[] offer = new ChatMediaCell[1];
        assertTrue("no offer shown", waitFor(() -> {
            screen.chatContainer.mChatListView.scrollToPosition(0);
            return (offer[0] = find(screen.chatContainer.mChatListView, ChatMediaCell.class)) != null;
        }));
        assertEquals("user7 offered €2 x 2", offer[0].statusView.getText().toString());
    }

    @Test
    public void closedOfferSheetStaysClosedOnTheNextOffer() throws Exception {
        storeItem(88L);
        storeItem(89L);
        storeProductMessage(88L, 9303L);
        storeProductMessage(89L, 9304L);
        ChatActivity_ screen = openChat(0);
        View close = tapMakeOffer(productCell(screen, 88L)).findViewById(R.id.closeButton);
        assertTrue("no close button", close.isShown() && close.isClickable());
        close.performClick();
        MakeOfferView second = tapMakeOffer(productCell(screen, 89L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().distinct().filter(dialog -> dialog instanceof BottomSheetDialog && dialog.isShowing()).count());
        assertEquals(89L, second.itemId);
    }

    @Test
    public void productMessageBuyNowAddsTheItemToTheCart() throws Exception {
        storeItem();
        storeProductMessage();
        ChatProductView cell = bannerRow(openChatToBuy(), ChatProductView.class);
        assertTrue("buy now greyed", cell.buyNowView.isClickable());
        cell.buyNowView.performClick();
        assertTrue("nothing added to the cart", addedToCart());
    }

    @Test
    public void ownShopsItemKeepsOfferAndBuyGreyed() throws Exception {
        storeItem();
        // The signed-in user's shop is shop 5, item 88's.
        LoginSessionManager.sessionStore.settingPref().put(5).commit();
        ShopeeApplication.get().component.getUserInfo().shopId = 5;
        ChatProductBannerCardView banner = bannerRow(openChat(0), ChatProductBannerCardView.class);
        assertFalse(banner.makeOfferView.isClickable());
        assertFalse(banner.buyNowView.isClickable());
    }

    @Test
    public void buyNowAddsTheItemToTheCart() throws Exception {
        storeItem();
        ChatProductBannerCardView banner = bannerRow(openChatToBuy(), ChatProductBannerCardView.class);
        assertTrue("buy now greyed", banner.buyNowView.isClickable());
        banner.buyNowView.performClick();
        assertTrue("nothing added to the cart", addedToCart());
    }

    @Test
    public void orderBannerSendSendsTheOrder() throws Exception {
        DBOrderDetail order = new DBOrderDetail();
        order.setOrderId(9001L);
        order.setShopId(5);
        order.setSerialNumber("ORD9001");
        order.setStatus(1);
        order.setCurrency("EUR");
        new OrderItemStore().saveAll(Collections.singletonList(order));
        OrderBannerCardView view = bannerRow(openChat(9001L), OrderBannerCardView.class);
        // The row shows its order and its one Send: no offer, buy now or second send of a product's banner.
        for (int id : new int[] {R.id.offer_panel, R.id.divider, R.id.divider2, R.id.send_link_btn2}) {
            assertFalse(view.findViewById(id).isShown());
        }
        assertTrue(view.sendLinkButton.isShown() && view.sendLinkButton.isEnabled());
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
