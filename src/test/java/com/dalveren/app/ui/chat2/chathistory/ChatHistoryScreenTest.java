package com.dalveren.app.ui.chat2.chathistory;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.apprl.routes.ChatHistoryRoute;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The registered CHAT_HISTORY route opens the history page on the stored messages it names. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryScreenTest {

    @Test
    public void historyRouteShowsTheNamedStoredMessagesInOrder() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        store(9601L, 9342, 7, "is it still available?");
        store(9602L, 7, 9342, "yes, two left");

        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof ChatHistoryRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route.buildIntent(activity, null,
                JsonParser.parseString("{\"historyMessageIds\":[9602,9699,9601],\"toUserId\":9342,\"convId\":9}").getAsJsonObject(), false);
        ActivityController<ChatHistoryActivity_> controller = Robolectric.buildActivity(ChatHistoryActivity_.class, intent).setup();

        List<String> texts = new ArrayList<>();
        for (ChatMessage row : controller.get().adapter.items) {
            texts.add(row.getText());
        }
        controller.pause().stop().destroy();
        // 9699 is not stored; the others keep the route's order.
        assertEquals(List.of("yes, two left", "is it still available?"), texts);
    }

    private static void store(long id, int from, int to, String text) throws Exception {
        DBChatMessage message = new DBChatMessage();
        message.setMessageId(id);
        message.setFromUserId(from);
        message.setToUserId(to);
        message.setTimestamp(1000);
        message.setType(0);
        message.setContent(new ChatTextInfo.Builder().text(text).build().toByteArray());
        ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().createOrUpdate(message);
    }
}
