package com.dalveren.sz.sellersupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.util.AppRouter;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.ChatMsgVoucher;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgExclusiveVoucher;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSale;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSaleItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShopCollection;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealRule;
import com.dalveren.sz.sellersupport.chat.feature.addondeal.AddOnDealMessageView;
import com.dalveren.sz.sellersupport.chat.feature.flashsale.FlashSaleMessageView;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.TickerScheduler;
import com.dalveren.sz.sellersupport.chat.view.cart.ShoppingCartMessageView;
import com.dalveren.sz.sellersupport.chat.view.product.ProductMessageView;
import com.dalveren.sz.sellersupport.chat.view.product.ShopCollectionMessageView;
import com.dalveren.sz.sellersupport.chat.view.reminder.OrderReminderMessageView;
import com.dalveren.sz.sellersupport.chat.view.voucher.ExclusiveVoucherView;
import com.dalveren.sz.sellersupport.chat.view.voucher.ClaimableVoucherView;
import com.dalveren.sz.sellersupport.chat.view.voucher.SZVoucherItemButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The chat screen shows the seller chat's received cards: a voucher card reads its voucher from
 * the main site's workbench API, and a claim PUT to the same voucher turns its button into the
 * use button; an add-on deal card tells its minimum spend and a tile opens its product; the
 * cart, order reminder and exclusive voucher cards read the workbench API, and the product list,
 * shop collection and flash sale cards show their message.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerChatCardTest {
    private final MockWebServer server = new MockWebServer();
    private String host;
    private ActivityController<ChatActivity_> chat;

    @After
    public void tearDown() throws Exception {
        if (host != null) {
            InterceptorHolder.holder.getInterceptors().remove(host);
        }
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        // A flash sale card left on the shared ticker stops it when it leaves the window.
        assertNull("the ticker still runs", TickerScheduler.disposable);
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The seller chat's requests to the main site go to the local server. */
    private void pointMainSiteAtServer() throws Exception {
        server.start();
        host = ChatNetworkUtils.getRetrofit().baseUrl().host();
        InterceptorHolder.holder.getInterceptors().put(host, chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(server.getHostName())
                        .port(server.getPort()).build()).build()));
    }

    private static void store(int sender, long messageId, int time, int type, byte[] content) throws Exception {
        DBChatMessage stored = new DBChatMessage();
        stored.setMessageId(messageId);
        stored.setFromUserId(sender);
        stored.setToUserId(7);
        stored.setTimestamp(time);
        stored.setType(type);
        stored.setContent(content);
        ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().createOrUpdate(stored);
    }

    /** Opens the chat with the given user, who sent the given message to the logged-in user 7. */
    private ChatActivity_ openChatWith(int sender, long messageId, int type, byte[] content) throws Exception {
        if (chat != null) {
            chat.pause().stop().destroy();
            chat = null;
        }
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        store(sender, messageId, 1000, type, content);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppRouter(activity).openChatWithUser(sender, 0, false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        chat = Robolectric.buildActivity(ChatActivity_.class, intent).setup();
        return chat.get();
    }

    @Test
    public void receivedVoucherIsReadThenClaimed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"ongoing\",\"claimed\":false,\"stock_out\":false,"
                + "\"end_time\":\"2030-01-01T00:00:00+0000\",\"min_basket_size\":10,"
                + "\"reward\":{\"type\":\"coin_cashback\",\"discount_type\":\"percentage\",\"value\":12}}"));
        server.enqueue(new MockResponse().setBody("{}"));
        pointMainSiteAtServer();

        ChatActivity_ screen = openChatWith(48, 603L, 1013, new ChatMsgVoucher.Builder().shop_id(5L).promotion_id(88L)
                .voucher_code("SAVE15").build().toByteArray());
        waitFor(() -> {
            ClaimableVoucherView card = find(screen.getWindow().getDecorView(), ClaimableVoucherView.class);
            return card != null && card.voucherItemView.getButton().activeBtn.hasOnClickListeners();
        });
        ClaimableVoucherView card = find(screen.getWindow().getDecorView(), ClaimableVoucherView.class);
        assertNotNull("the chat shows no voucher card", card);

        RecordedRequest get = server.takeRequest(1, TimeUnit.SECONDS);
        assertNotNull("the card read no voucher", get);
        assertEquals("GET", get.getMethod());
        assertEquals("/api/workbenchapi/v1.2/app/voucher/88?shop_id=5&voucher_code=SAVE15", get.getPath());
        assertEquals("7", get.getHeader("User-Id"));
        assertEquals("12% coins back", card.voucherItemView.titleText.getText().toString());
        SZVoucherItemButton button = card.voucherItemView.getButton();
        assertEquals(View.VISIBLE, button.activeBtn.getVisibility());

        button.activeBtn.performClick();
        RecordedRequest put = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("the claim reached no server", put);
        assertEquals("PUT", put.getMethod());
        assertEquals("/api/workbenchapi/v1.2/app/voucher/88", put.getPath());
        JSONObject body = new JSONObject(put.getBody().readUtf8());
        assertEquals(5, body.getLong("shop_id"));
        assertEquals("SAVE15", body.getString("voucher_code"));
        waitFor(() -> find(screen.getWindow().getDecorView(), ClaimableVoucherView.class).voucherItemView
                .getButton().useButtonContainer.getVisibility() == View.VISIBLE);
        SZVoucherItemButton claimed = find(screen.getWindow().getDecorView(), ClaimableVoucherView.class)
                .voucherItemView.getButton();
        assertEquals(View.VISIBLE, claimed.useButtonContainer.getVisibility());
        assertEquals(View.GONE, claimed.activeBtn.getVisibility());
    }

    @Test
    public void receivedAddOnDealTellsItsMinimumSpendAndOpensATile() throws Exception {
        ChatMsgAddOnDealItem item = new ChatMsgAddOnDealItem.Builder().item_id(31L).stock(4).price("10")
                .image(Collections.singletonList("img")).build();
        ChatMsgAddOnDeal deal = new ChatMsgAddOnDeal.Builder().shop_id(5).add_on_deal_id(12L).type(1)
                .add_on_deal_rule(new ChatMsgAddOnDealRule.Builder().amount_spent(5000000L).free_item_num(2).build())
                .add_on_deal_item_list(Collections.singletonList(item)).build();
        ChatActivity_ screen = openChatWith(49, 604L, 1018, deal.toByteArray());
        waitFor(() -> find(screen.getWindow().getDecorView(), AddOnDealMessageView.class) != null);
        AddOnDealMessageView card = find(screen.getWindow().getDecorView(), AddOnDealMessageView.class);
        assertNotNull("the chat shows no add-on deal card", card);

        assertEquals(1, card.getAddOnDealView().tilingItems.size());
        assertEquals(com.ixtefen.android.appkit.tools.AppTools.formatString(
                com.dalveren.es.R.string.chat_addOnDeal_minSpend_title, ChatNetworkUtils.formatPrice("50.0"), 2),
                card.getAddOnDealView().ruleInfo.getText().toString());
        card.getAddOnDealView().tilingItems.get(0).performClick();
        assertNotNull("the tile opened no product", shadowOf(screen).getNextStartedActivity());
    }

    /** An add-on deal that carries no type shows its tiles without a rule title. */
    @Test
    public void receivedAddOnDealWithoutATypeShowsItsTiles() throws Exception {
        ChatMsgAddOnDealItem item = new ChatMsgAddOnDealItem.Builder().item_id(31L).stock(4).price("10").build();
        ChatActivity_ screen = openChatWith(58, 620L, 1018, new ChatMsgAddOnDeal.Builder().shop_id(5).add_on_deal_id(13L)
                .add_on_deal_item_list(Collections.singletonList(item)).build().toByteArray());
        waitFor(() -> find(screen.getWindow().getDecorView(), AddOnDealMessageView.class) != null);
        AddOnDealMessageView card = find(screen.getWindow().getDecorView(), AddOnDealMessageView.class);
        assertNotNull("the chat shows no add-on deal card", card);
        assertEquals(1, card.getAddOnDealView().tilingItems.size());
        assertEquals(View.GONE, card.getAddOnDealView().ruleInfo.getVisibility());
    }

    /** A product list in the grid style shows its products as tiles. */
    @Test
    public void receivedProductListInTheGridShowsTiles() throws Exception {
        ChatProductInfo lamp = new ChatProductInfo.Builder().itemid(31L).shopid(5).name("Desk lamp").price("12").build();
        ChatProductInfo chair = new ChatProductInfo.Builder().itemid(32L).shopid(5).name("Chair").price("30").build();
        ChatActivity_ screen = openChatWith(59, 621L, 1012, new ChatMsgItemList.Builder().shop_id(5L).abtest(1L)
                .chat_product_infos(Arrays.asList(lamp, chair)).build().toByteArray());
        waitFor(() -> find(screen.getWindow().getDecorView(), ProductMessageView.class) != null);
        ProductMessageView card = find(screen.getWindow().getDecorView(), ProductMessageView.class);
        assertNotNull("the chat shows no product card", card);
        assertEquals(View.VISIBLE, card.itemsView.gridLayout.getVisibility());
        assertEquals(View.GONE, card.itemsView.listLayout.getVisibility());
        assertEquals(View.GONE, card.itemsView.loadingView.getVisibility());
        assertEquals(2, card.itemsView.itemViews.size());
    }

    /** The cart, order reminder and exclusive voucher cards read what they show from the workbench API. */
    @Test
    public void receivedCardsReadTheWorkbench() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        server.setDispatcher(new Dispatcher() {
            private boolean orderFailed;

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
                if (path.startsWith("/api/workbenchapi/v1.2/app/items/get")) {
                    // Answered after the chat has read its messages again, as it does once the first page shows.
                    return new MockResponse().setBody("[{\"item_id\":31,\"shop_id\":5,\"name\":\"Desk lamp\","
                            + "\"price\":\"12\",\"status\":1,\"stock\":3}]")
                            .setHeadersDelay(1500, TimeUnit.MILLISECONDS);
                }
                if (path.startsWith("/api/workbenchapi/v1.2/app/orders/order_by_order_id")) {
                    // The first read fails, so the card offers a retry.
                    if (!orderFailed) {
                        orderFailed = true;
                        return new MockResponse().setResponseCode(500);
                    }
                    return new MockResponse().setBody("{\"order_id\":77,\"shop_id\":5,\"title\":\"Desk lamp\","
                            + "\"paid_amount\":12.5,\"buyer_is_rated\":0,\"items\":[{\"item_id\":31}]}");
                }
                if (path.startsWith("/api/workbenchapi/v1.2/app/voucher/91")) {
                    return new MockResponse().setBody("{\"status\":\"ongoing\",\"claimed\":false,\"stock_out\":false,"
                            + "\"end_time\":\"2030-01-01T00:00:00+0000\",\"min_basket_size\":10,"
                            + "\"reward\":{\"type\":\"discount\",\"discount_type\":\"percentage\",\"value\":15}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        pointMainSiteAtServer();

        // The shopping cart: its item is read by a POST of the cart's item and model ids.
        ChatActivity_ screen = openChatWith(50, 611L, 1010, new ChatMsgShoppingCart.Builder().shop_id(5L)
                .chat_cart_item_list(Collections.singletonList(new ChatCartItemInfo.Builder().item_id(31L).model_id(2L)
                        .build())).build().toByteArray());
        waitFor(() -> {
            ShoppingCartMessageView card = find(screen.getWindow().getDecorView(), ShoppingCartMessageView.class);
            return card != null && "Desk lamp".equals(card.singleBigView.descriptionView.getText().toString());
        });
        ShoppingCartMessageView cart = find(screen.getWindow().getDecorView(), ShoppingCartMessageView.class);
        assertNotNull("the chat shows no cart card", cart);
        assertEquals("Desk lamp", cart.singleBigView.descriptionView.getText().toString());
        assertTrue(cart.gotoCartText.isEnabled());
        assertTrue(asked.toString(), asked.contains(
                "POST /api/workbenchapi/v1.2/app/items/get {\"items\":[{\"item_id\":31,\"model_id\":2}]}"));

        // The order reminder: a failed read offers a retry, which reads the order to rate.
        ChatActivity_ reminderScreen = openChatWith(51, 612L, 1014, new ChatMsgUnratedOrderReminder.Builder().shop_id(5)
                .order_id(77L).item_list(Collections.singletonList(31L)).build().toByteArray());
        waitFor(() -> {
            OrderReminderMessageView card = find(reminderScreen.getWindow().getDecorView(), OrderReminderMessageView.class);
            return card != null && card.reminderView.retryView.hasOnClickListeners();
        });
        OrderReminderMessageView reminder = find(reminderScreen.getWindow().getDecorView(), OrderReminderMessageView.class);
        assertNotNull("the chat shows no order reminder", reminder);
        assertEquals(View.VISIBLE, reminder.reminderView.retryView.getVisibility());
        reminder.reminderView.retryView.performClick();
        waitFor(() -> reminder.reminderView.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals("Desk lamp", reminder.reminderView.nameView.getText().toString());
        assertEquals(AppTools.getString(R.string.chat_orderReview_rateNow),
                reminder.reminderView.footerView.getText().toString());
        assertTrue(asked.toString(), asked.contains(
                "GET /api/workbenchapi/v1.2/app/orders/order_by_order_id?shop_id=5&order_id=77 "));
        reminder.reminderView.footerView.performClick();
        assertNotNull("rating opened no page", shadowOf(reminderScreen).getNextStartedActivity());

        // The exclusive voucher: the voucher is read by its promotion id.
        ChatActivity_ voucherScreen = openChatWith(52, 613L, 1015, new ChatMsgExclusiveVoucher.Builder().shop_id(5L)
                .promotion_id(91L).voucher_code("VIP9").build().toByteArray());
        waitFor(() -> {
            ExclusiveVoucherView card = find(voucherScreen.getWindow().getDecorView(), ExclusiveVoucherView.class);
            return card != null && card.voucherItemView.titleText.getText().length() > 0;
        });
        ExclusiveVoucherView voucher = find(voucherScreen.getWindow().getDecorView(), ExclusiveVoucherView.class);
        assertNotNull("the chat shows no exclusive voucher", voucher);
        assertEquals("15% off", voucher.voucherItemView.titleText.getText().toString());
        assertTrue(asked.toString(), asked.contains("GET /api/workbenchapi/v1.2/app/voucher/91?shop_id=5&voucher_code=VIP9 "));
    }

    /**
     * A message arriving while the cart card waits for its item takes the card off the window,
     * which cuts its request off: the card offers a retry, which reads and draws the item.
     */
    @Test
    public void cartCutOffByANewMessageRetries() throws Exception {
        // The first read of the cart is never answered; the reads after it are.
        server.setDispatcher(new Dispatcher() {
            private int reads;

            @Override
            public synchronized MockResponse dispatch(RecordedRequest request) {
                if (reads++ == 0) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
                }
                return new MockResponse().setBody("[{\"item_id\":31,\"shop_id\":5,\"name\":\"Desk lamp\","
                        + "\"price\":\"12\",\"status\":1,\"stock\":3}]");
            }
        });
        pointMainSiteAtServer();
        ChatActivity_ screen = openChatWith(57, 618L, 1010, new ChatMsgShoppingCart.Builder().shop_id(5L)
                .chat_cart_item_list(Collections.singletonList(new ChatCartItemInfo.Builder().item_id(31L).model_id(2L)
                        .build())).build().toByteArray());
        waitFor(() -> server.getRequestCount() > 0);
        // The chat's own reloads after the first page and after resume are done before the new message.
        long settled = SystemClock.uptimeMillis() + 1500;
        waitFor(() -> SystemClock.uptimeMillis() > settled);

        store(57, 619L, 1001, 1012, new ChatMsgItemList.Builder().shop_id(5L).chat_product_infos(Collections
                .singletonList(new ChatProductInfo.Builder().itemid(32L).shopid(5).name("Chair").price("30").build()))
                .build().toByteArray());
        EventBus.sendEvent("CHAT_MESSAGES_SAVED", new EventBusMessage(), EventBus.Bus.NETWORK_BUS);
        waitFor(() -> find(screen.getWindow().getDecorView(), ShoppingCartMessageView.class).singleBigView.retryView
                .getVisibility() == View.VISIBLE);
        ShoppingCartMessageView cart = find(screen.getWindow().getDecorView(), ShoppingCartMessageView.class);
        assertEquals("the card offers no retry", View.VISIBLE, cart.singleBigView.retryView.getVisibility());

        cart.singleBigView.retryView.performClick();
        waitFor(() -> "Desk lamp".equals(find(screen.getWindow().getDecorView(), ShoppingCartMessageView.class)
                .singleBigView.descriptionView.getText().toString()));
        assertEquals("Desk lamp", find(screen.getWindow().getDecorView(), ShoppingCartMessageView.class)
                .singleBigView.descriptionView.getText().toString());
    }

    /** The product list, shop collection and flash sale cards show what their message carries. */
    @Test
    public void receivedCardsShowTheirMessage() throws Exception {
        ChatProductInfo lamp = new ChatProductInfo.Builder().itemid(31L).shopid(5).name("Desk lamp").price("12").build();
        ChatProductInfo chair = new ChatProductInfo.Builder().itemid(32L).shopid(5).name("Chair").price("30").build();

        // One product is shown big; several are listed.
        ChatActivity_ single = openChatWith(53, 614L, 1012, new ChatMsgItemList.Builder().shop_id(5L)
                .chat_product_infos(Collections.singletonList(lamp)).build().toByteArray());
        waitFor(() -> find(single.getWindow().getDecorView(), ProductMessageView.class) != null);
        ProductMessageView big = find(single.getWindow().getDecorView(), ProductMessageView.class);
        assertNotNull("the chat shows no product card", big);
        assertEquals(View.VISIBLE, big.singleView.getVisibility());
        assertEquals("Desk lamp", big.singleView.descriptionView.getText().toString());

        ChatActivity_ list = openChatWith(54, 615L, 1012, new ChatMsgItemList.Builder().shop_id(5L)
                .chat_product_infos(Arrays.asList(lamp, chair)).item_label("top_sale").build().toByteArray());
        waitFor(() -> find(list.getWindow().getDecorView(), ProductMessageView.class) != null);
        ProductMessageView listed = find(list.getWindow().getDecorView(), ProductMessageView.class);
        assertEquals(View.VISIBLE, listed.itemsView.getVisibility());
        assertEquals(2, listed.itemsView.getAdapter().getItemCount());
        assertEquals(AppTools.getString(R.string.chat_product_type_top_sale), listed.itemsView.vTitle.getText().toString());

        // A shop collection lists its products under its title.
        ChatActivity_ collection = openChatWith(55, 616L, 1011, new ChatMsgShopCollection.Builder().shop_id(5L)
                .collection_id(8L).collection_title("Lighting").chat_product_infos(Arrays.asList(lamp, chair)).build()
                .toByteArray());
        waitFor(() -> find(collection.getWindow().getDecorView(), ShopCollectionMessageView.class) != null);
        ShopCollectionMessageView shelf = find(collection.getWindow().getDecorView(), ShopCollectionMessageView.class);
        assertNotNull("the chat shows no shop collection", shelf);
        assertEquals("Lighting", shelf.itemsView.vTitle.getText().toString());
        assertEquals(2, shelf.itemsView.getAdapter().getItemCount());

        // A flash sale counts down to its end, marks a sold-out product, and a tile opens its product.
        int end = (int) (System.currentTimeMillis() / 1000) + 3725;
        ChatActivity_ sale = openChatWith(56, 617L, 1017, new ChatMsgFlashSale.Builder().shop_id(5).flash_sale_id(4L)
                .user_name("lampshop").end_time(end).flash_sale_item_list(Arrays.asList(
                        new ChatMsgFlashSaleItem.Builder().item_id(31L).price("9").stock(3L).discount(20L).build(),
                        new ChatMsgFlashSaleItem.Builder().item_id(32L).price("25").stock(0L).build()))
                .build().toByteArray());
        waitFor(() -> find(sale.getWindow().getDecorView(), FlashSaleMessageView.class) != null);
        FlashSaleMessageView flash = find(sale.getWindow().getDecorView(), FlashSaleMessageView.class);
        assertNotNull("the chat shows no flash sale", flash);
        assertEquals(2, flash.flashSaleView.items.size());
        assertEquals("-20%", flash.flashSaleView.items.get(0).cornerMark.getText().toString());
        assertEquals("Sold out", flash.flashSaleView.items.get(1).cornerMark.getText().toString());
        assertEquals("01", flash.flashSaleView.countDownView.hourText.getText().toString());
        assertEquals("02", flash.flashSaleView.countDownView.minuteText.getText().toString());
        assertNotNull("the ticker counts nothing down", TickerScheduler.disposable);
        flash.flashSaleView.items.get(0).performClick();
        assertNotNull("the tile opened no product", shadowOf(sale).getNextStartedActivity());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
