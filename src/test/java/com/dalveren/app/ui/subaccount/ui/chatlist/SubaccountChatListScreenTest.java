package com.dalveren.app.ui.subaccount.ui.chatlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation;
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationData;
import com.dalveren.app.ui.subaccount.data.store.ChatStore;
import com.dalveren.es.R;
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

    /** The filter bar opens the filter's options; Unread lists only the conversations with unread messages. */
    @Test
    public void unreadFilterListsOnlyUnreadConversations() throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        storeConversation(55, 3);
        storeConversation(56, 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/SUBACCOUNT_CHAT_LIST"));
        SAChatListActivity screen = Robolectric.buildActivity(SAChatListActivity_.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitForRows((SubaccountChatListView) screen.filterHeader.getChatListViews().get(0), 2);

        View filterBar = screen.findViewById(R.id.sa_cl_filter_button);
        assertTrue(filterBar.isShown() && filterBar.isClickable());
        filterBar.performClick();
        View unread = screen.findViewById(R.id.sa_cl_unread_filter_text);
        assertTrue(unread.isShown() && unread.isClickable());
        unread.performClick();
        SubaccountChatListView list = (SubaccountChatListView) screen.filterHeader.getChatListViews().get(1);
        waitForRows(list, 1);
        assertTrue(list.isShown());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(55L, list.getAdapter().getItems().get(0).getChatId());
        assertFalse(screen.findViewById(R.id.sa_cl_filter_options_container).isShown());
    }

    private static void storeConversation(int convId, int unread) {
        SAConversationData data = new SAConversationData();
        data.setBizId(2);
        data.setConversationId(String.valueOf(convId));
        data.setUserId(String.valueOf(convId + 100));
        data.setUnreadCount(unread);
        BuyerConversation conversation = new BuyerConversation();
        conversation.applyFullResponse(data);
        new ChatStore().saveConversation(conversation);
    }

    private static void waitForRows(SubaccountChatListView list, int rows) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; list.getAdapter().getItemCount() != rows && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
