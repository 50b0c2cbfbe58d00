package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.UnrepliedChatCache;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The chat list's unreplied filter lists the seller's chats that wait for a reply, and only those. */
@RunWith(RobolectricTestRunner.class)
public class ChatUnrepliedListTest {

    @Test
    public void unrepliedFilterListsTheChatsWaitingForAReply() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        // The chat screens are built over the component the React host holds (one per process).
        AppUserComponent user = ReactApplication.get().component;
        user.getUserInfo().userId = 7;
        user.getChatP2PStore().saveChat(chat(9042L, 9442, 2000));
        user.getChatP2PStore().saveChat(chat(9043L, 9443, 3000));
        ActivityController<ChatListActivity_> controller = Robolectric.buildActivity(ChatListActivity_.class).setup();
        UnrepliedChatCache unreplied = user.getUnrepliedChatCache();
        // The server was asked already (the store no longer flagged): the cached ids are used.
        unreplied.setEnabled(false);
        unreplied.markIfNewer(9442, 1L);
        ChatConversationView list = ChatListView.create(controller.get(), 2);
        List<Integer> users = new ArrayList<>();
        for (int i = 0; i < 50 && users.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (ChatItem2 item : list.adapter.itemList) {
                users.add(item.getUserId());
            }
        }
        controller.pause().stop().destroy();
        assertEquals(List.of(9442), users);
    }

    private static DBChat chat(long pChatId, int userId, int lastMsgTime) {
        DBChat chat = new DBChat();
        chat.setPChatId(pChatId);
        chat.setUserId(userId);
        chat.setLastMsgId(pChatId + 1);
        chat.setLastMsgTime(lastMsgTime);
        chat.setLastMsgText("hello " + userId);
        return chat;
    }
}
