package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.apprl.routes.SAToBuyerChatHistoryRoute;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.protocol.shop.ChatOfferInfo;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.es.R;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationDetailResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

/**
 * The registered SA_TO_BUYER_CHAT_HISTORY route opens the history page, whose presenter loads the
 * chat's stored messages into the buyer chat's cells.
 */
@RunWith(RobolectricTestRunner.class)
public class SAToBuyerChatHistoryScreenTest {

    @Test
    public void historyRouteShowsTheStoredMessages() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        BuyerConversationInfo info = new BuyerConversationInfo();
        info.applyConversationResponse(new Gson().fromJson("{\"conversation_identity\":{\"conversation_id\":\"55\",\"biz_id\":2},"
                + "\"shop_conversation_info\":{\"shop_id\":3}}", ConversationDetailResponse.class));
        new ConvInfoStore().saveConvInfos(Collections.singletonList(info));
        SaToBuyerChatMessage message = new SaToBuyerChatMessage();
        message.setMessageId(71L);
        message.setConvId(55L);
        message.setBizId(2);
        message.setType(0);
        message.setContent(new ChatTextInfo.Builder().text("is it in stock?").build().toByteArray());
        new MessageStore().getMessageDao().getDao().createOrUpdate(message);

        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SAToBuyerChatHistoryRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject params = JsonParser.parseString("{\"bizId\":2,\"convId\":55,\"historyMessageIds\":[71,72]}").getAsJsonObject();
        Intent intent = route.buildIntent(activity, null, params, false);

        ActivityController<SAToBuyerChatHistoryActivity_> controller =
                Robolectric.buildActivity(SAToBuyerChatHistoryActivity_.class, intent).setup();
        Activity screen = controller.get();
        ChatHistoryView view = find(screen.getWindow().getDecorView());
        for (int i = 0; i < 50 && view.getAdapter().getItems().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean shown = false;
        for (ChatMessage row : view.getAdapter().getItems()) {
            shown |= "is it in stock?".equals(row.getText());
        }
        // Closed, so its presenter leaves the shared event buses.
        controller.pause().stop().destroy();
        assertTrue(shown);
    }

    /** As in the room, the oldest of the history's messages is at the top and the newest at the bottom. */
    @Test
    public void historyListsItsMessagesOldestFirst() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        BuyerConversationInfo info = new BuyerConversationInfo();
        info.applyConversationResponse(new Gson().fromJson("{\"conversation_identity\":{\"conversation_id\":\"56\",\"biz_id\":2},"
                + "\"shop_conversation_info\":{\"shop_id\":3}}", ConversationDetailResponse.class));
        new ConvInfoStore().saveConvInfos(Collections.singletonList(info));
        for (long id = 81; id <= 83; id++) {
            SaToBuyerChatMessage message = new SaToBuyerChatMessage();
            message.setMessageId(id);
            message.setConvId(56L);
            message.setBizId(2);
            message.setType(0);
            message.setTimestamp((int) id * 100);
            message.setContent(new ChatTextInfo.Builder().text("message " + id).build().toByteArray());
            new MessageStore().getMessageDao().getDao().createOrUpdate(message);
        }
        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SAToBuyerChatHistoryRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject params = JsonParser.parseString("{\"bizId\":2,\"convId\":56,\"historyMessageIds\":[81,82,83]}").getAsJsonObject();
        ActivityController<SAToBuyerChatHistoryActivity_> controller =
                Robolectric.buildActivity(SAToBuyerChatHistoryActivity_.class, route.buildIntent(activity, null, params, false)).setup();
        ChatHistoryView view = find(controller.get().getWindow().getDecorView());
        for (int i = 0; i < 50 && view.getListView().getChildCount() < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The rows from the top of the screen down.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getListView().getChildCount(); i++) rows.add(view.getListView().getChildAt(i));
        rows.sort((a, b) -> Integer.compare(a.getTop(), b.getTop()));
        List<Long> shown = new ArrayList<>();
        for (View row : rows) {
            ChatMessage message = view.getAdapter().getItems().get(view.getListView().getChildAdapterPosition(row));
            if (message.getMessageId() >= 81) shown.add(message.getMessageId());
        }
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList(81L, 82L, 83L), shown);
    }

    /** An accepted offer on another shop's item shows its row, whose Go to cart opens the cart. */
    @Test
    public void acceptedOfferRowOpensTheCart() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        BuyerConversationInfo info = new BuyerConversationInfo();
        info.applyConversationResponse(new Gson().fromJson("{\"conversation_identity\":{\"conversation_id\":\"57\",\"biz_id\":2},"
                + "\"shop_conversation_info\":{\"shop_id\":3}}", ConversationDetailResponse.class));
        new ConvInfoStore().saveConvInfos(Collections.singletonList(info));
        SaToBuyerChatMessage offer = new SaToBuyerChatMessage();
        offer.setMessageId(91L);
        offer.setConvId(57L);
        offer.setBizId(2);
        offer.setType(3);
        offer.setShopId(4);
        offer.setItemId(88L);
        offer.setContent(new ChatOfferInfo.Builder().offerid(5L).offerStatus(2).build().toByteArray());
        new MessageStore().getMessageDao().getDao().createOrUpdate(offer);
        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SAToBuyerChatHistoryRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject params = JsonParser.parseString("{\"bizId\":2,\"convId\":57,\"historyMessageIds\":[91]}").getAsJsonObject();
        ActivityController<SAToBuyerChatHistoryActivity_> controller =
                Robolectric.buildActivity(SAToBuyerChatHistoryActivity_.class, route.buildIntent(activity, null, params, false)).setup();
        Activity screen = controller.get();
        View gotoCart = null;
        for (int i = 0; i < 50 && gotoCart == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            gotoCart = screen.findViewById(R.id.goto_cart);
        }
        assertTrue(gotoCart.isShown());
        assertTrue(gotoCart.isClickable());
        gotoCart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(screen).getNextStartedActivity();
        controller.pause().stop().destroy();
        assertNotNull(started);
        assertEquals(ReactActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals("CART", started.getStringExtra("moduleName"));
    }

    private static ChatHistoryView find(View view) {
        if (view instanceof ChatHistoryView) return (ChatHistoryView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ChatHistoryView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
