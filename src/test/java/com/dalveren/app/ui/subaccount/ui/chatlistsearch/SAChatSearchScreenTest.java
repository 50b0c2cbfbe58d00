package com.dalveren.app.ui.subaccount.ui.chatlistsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.ui.subaccount.LocalSendResult;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationData;
import com.dalveren.app.ui.subaccount.data.store.ChatStore;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity_;
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The sub-account chat list's search runs the sub-account chat search: chats whose other party's
 * name starts with the typed text, and a message sent in a room becomes its chat's last message.
 */
@RunWith(RobolectricTestRunner.class)
public class SAChatSearchScreenTest {

    @Test
    public void searchListsChatsByNamePrefixAndFollowsSentMessages() throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        storeChat(55, 9, "annabel");
        storeChat(56, 10, "joanna");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/SUBACCOUNT_CHAT_LIST"));
        SAChatListActivity list = Robolectric.buildActivity(SAChatListActivity_.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.sa_cl_text_search).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        SAChatGenericSearchActivity_ search =
                Robolectric.buildActivity(SAChatGenericSearchActivity_.class, intent).setup().get();

        EditText input = (EditText) ((LinearLayout) search.contentFrame.getChildAt(0)).getChildAt(0);
        input.setText("anna");
        waitFor(() -> search.adapter.getCount() > 0);
        assertEquals(1, search.adapter.getCount());
        assertEquals("annabel", search.adapter.getItem(0));

        SaToBuyerChatMessage sent = new SaToBuyerChatMessage();
        sent.setConvId(55L);
        sent.setBizId(2);
        sent.setRequestId("r1");
        sent.setTimestamp(2000);
        sent.setCustomPreviewText("on its way");
        new MessageStore().saveMessage(sent);
        ChatMessage message = new ChatMessage();
        message.setBizId(2);
        message.setConvId(55L);
        EventBus.post("SA_CHAT_LOCAL_SEND_RESULT",
                new EventBusMessage(new LocalSendResult.Success(55, Collections.singletonList(message))),
                EventBus.Bus.NETWORK_BUS);
        waitFor(() -> search.interactor.getCacheData().values().stream()
                .anyMatch(item -> "on its way".equals(item.getLastMessage())));
        ChatListItem first = search.interactor.getCacheData().values().iterator().next();
        assertEquals(55L, first.getChatId());
        assertEquals(2000, first.getChatTime());
    }

    private static void storeChat(int convId, int userId, String name) {
        SAConversationData data = new SAConversationData();
        data.setBizId(2);
        data.setConversationId(String.valueOf(convId));
        data.setUserId(String.valueOf(userId));
        data.setLastMessageId(String.valueOf(900 + convId));
        data.setLastMessageTime(String.valueOf(1000 + convId));
        BuyerConversation conversation = new BuyerConversation();
        conversation.applyFullResponse(data);
        new ChatStore().saveConversation(conversation);
        DBUserBrief brief = new DBUserBrief();
        brief.setUserId(userId);
        brief.setUserName(name);
        new UserBriefStore().saveUserBriefs(Collections.singletonList(brief));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
