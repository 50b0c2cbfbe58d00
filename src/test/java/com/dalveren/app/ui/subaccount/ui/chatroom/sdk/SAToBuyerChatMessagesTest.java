package com.dalveren.app.ui.subaccount.ui.chatroom.sdk;

import static org.junit.Assert.assertEquals;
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
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubbuyerChatRoute;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.protocol.shop.ChatNotificationInfo;
import com.dalveren.protocol.shop.ChatNotificationType;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The routed buyer chat shows its conversation's stored messages, newest first, and no others. */
@RunWith(RobolectricTestRunner.class)
public class SAToBuyerChatMessagesTest {

    @Test
    public void buyerChatListsTheConversationsStoredMessages() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        store(81L, 56L, 100, "is it in stock?");
        store(82L, 56L, 200, "yes, two left");
        store(83L, 57L, 300, "another chat");

        assertEquals(List.of("yes, two left", "is it in stock?"), shownTexts(56));
    }

    @Test
    public void blockAdsNoticeShowsUntilWhenBroadcastsAreMuted() throws Exception {
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        SaToBuyerChatMessage message = new SaToBuyerChatMessage();
        message.setMessageId(91L);
        message.setConvId(58L);
        message.setBizId(2);
        message.setType(9);
        message.setTimestamp(100);
        message.setIsReceiver(true);
        message.setContent(new ChatNotificationInfo.Builder()
                .notification_type(ChatNotificationType.NOTI_TYPE_BLOCK_ADS)
                .block_ads_expiration(1700000000)
                .notification_for_receiver("shop notice")
                .build().toByteArray());
        new MessageStore().getMessageDao().getDao().createOrUpdate(message);

        List<String> texts = shownTexts(58);
        assertEquals(1, texts.size());
        assertTrue(texts.get(0), texts.get(0).startsWith("Broadcasts from this shop are muted until "));
    }

    /** Opens the conversation's chat room through its route and returns the texts its list shows. */
    private static List<String> shownTexts(long conversationId) throws Exception {
        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SubaccountSubbuyerChatRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route.buildIntent(activity, null,
                JsonParser.parseString("{\"conversationID\":\"" + conversationId + "\"}").getAsJsonObject(), false);
        ActivityController<SAToBuyerChatActivity_> controller =
                Robolectric.buildActivity(SAToBuyerChatActivity_.class, intent).setup();
        ChatMessageListView list = find(controller.get().getWindow().getDecorView());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && texts.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (ChatMessage message : list.getMessageList()) {
                texts.add(message.getText());
            }
        }
        controller.pause().stop().destroy();
        return texts;
    }

    private static void store(long messageId, long convId, int timestamp, String text) throws Exception {
        SaToBuyerChatMessage message = new SaToBuyerChatMessage();
        message.setMessageId(messageId);
        message.setConvId(convId);
        message.setBizId(2);
        message.setType(0);
        message.setTimestamp(timestamp);
        message.setContent(new ChatTextInfo.Builder().text(text).build().toByteArray());
        new MessageStore().getMessageDao().getDao().createOrUpdate(message);
    }

    private static ChatMessageListView find(View view) {
        if (view instanceof ChatMessageListView) return (ChatMessageListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ChatMessageListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
