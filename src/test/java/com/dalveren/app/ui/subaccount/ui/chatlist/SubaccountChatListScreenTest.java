package com.dalveren.app.ui.subaccount.ui.chatlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation;
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationData;
import com.dalveren.app.ui.subaccount.data.store.ChatStore;
import com.dalveren.navigator.NavigationPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sub-account chat list route opens the list screen, which lists the stored conversations. */
@RunWith(RobolectricTestRunner.class)
public class SubaccountChatListScreenTest {

    @Test
    public void chatListRouteShowsTheStoredConversations() throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        BuyerConversation conversation = new BuyerConversation();
        SAConversationData data = new SAConversationData();
        data.setBizId(2);
        data.setConversationId("55");
        data.setUserId("9");
        data.setUnreadCount(3);
        conversation.applyFullResponse(data);
        new ChatStore().saveConversation(conversation);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/SUBACCOUNT_CHAT_LIST"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SAChatListActivity_.class.getName(), intent.getComponent().getClassName());

        SAChatListActivity screen = Robolectric.buildActivity(SAChatListActivity_.class, intent).setup().get();
        SubaccountChatListView list = (SubaccountChatListView) screen.filterHeader.getChatListViews().get(0);
        for (long end = System.currentTimeMillis() + 5000; list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(55L, list.getAdapter().getItems().get(0).getChatId());
        assertEquals(3, list.getAdapter().getItems().get(0).getUnreadCount());
    }
}
