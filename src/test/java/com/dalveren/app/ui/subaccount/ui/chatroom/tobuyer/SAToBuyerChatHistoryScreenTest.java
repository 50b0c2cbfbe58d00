package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.apprl.routes.SAToBuyerChatHistoryRoute;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.navigator.routing.RouteTarget;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The registered SA_TO_BUYER_CHAT_HISTORY route opens the history page with the chat's stored messages. */
@RunWith(RobolectricTestRunner.class)
public class SAToBuyerChatHistoryScreenTest {

    @Test
    public void historyRouteShowsTheStoredMessages() throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        SaToBuyerChatMessage message = new SaToBuyerChatMessage();
        message.setMessageId(71L);
        message.setConvId(55L);
        message.setTextContent("is it in stock?");
        new MessageStore().getMessageDao().getDao().createOrUpdate(message);

        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SAToBuyerChatHistoryRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject params = JsonParser.parseString("{\"bizId\":2,\"convId\":55,\"historyMessageIds\":[71,72]}").getAsJsonObject();
        Intent intent = route.buildIntent(activity, null, params, false);

        Activity screen = Robolectric.buildActivity(SAToBuyerChatHistoryActivity_.class, intent).setup().get();
        ChatHistoryView view = find(screen.getWindow().getDecorView());
        assertEquals(1, view.getListView().getAdapter().getCount());
        assertEquals("is it in stock?", view.getListView().getAdapter().getItem(0));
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
