package com.dalveren.sz.sellersupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.util.AppRouter;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.protocol.shop.ChatMsgVoucher;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealRule;
import com.dalveren.sz.sellersupport.chat.feature.addondeal.AddOnDealMessageView;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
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
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The chat screen shows the seller chat's received cards: a voucher card reads its voucher from
 * the main site's workbench API, and a claim PUT to the same voucher turns its button into the
 * use button; an add-on deal card tells its minimum spend and a tile opens its product.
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
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens the chat with the given user, who sent the given message to the logged-in user 7. */
    private ChatActivity_ openChatWith(int sender, long messageId, int type, byte[] content) throws Exception {
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        DBChatMessage stored = new DBChatMessage();
        stored.setMessageId(messageId);
        stored.setFromUserId(sender);
        stored.setToUserId(7);
        stored.setTimestamp(1000);
        stored.setType(type);
        stored.setContent(content);
        ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().createOrUpdate(stored);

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
                + "\"reward\":{\"type\":\"discount\",\"discount_type\":\"percentage\",\"value\":15}}"));
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        // The main site's requests go to the local server.
        host = HttpUrl.parse(ChatNetworkUtils.getBaseUrl()).host();
        InterceptorHolder.holder.getInterceptors().put(host, chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(server.getHostName())
                        .port(server.getPort()).build()).build()));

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
