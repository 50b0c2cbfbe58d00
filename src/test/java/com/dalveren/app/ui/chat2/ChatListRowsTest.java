package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.navigator.NavigationPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The chat list's all and unread tabs show the stored conversations, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ChatListRowsTest {

    @Test
    public void allAndUnreadTabsShowTheStoredChats() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        AppUserComponent user = ReactApplication.get().component;
        user.getUserInfo().userId = 7;
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        // The newest chats of the store (it outlives each test), so the list's first page holds them.
        user.getChatP2PStore().saveChat(chat(8042L, 8442, 1_900_000_000));
        user.getChatP2PStore().saveChat(chat(8043L, 8443, 1_900_000_100));
        // Only the chat with 8442 has a message past the last read one.
        user.getChatBadgeStore().setLastMessage(8442, 8043L);
        try {
            // The all tab lists both chats, newest first; the unread tab the unread one.
            assertEquals(Map.of(0, List.of(8443, 8442), 1, List.of(8442)), openChatList());
        } finally {
            // The badge store outlives the test: later tests count no unread chat of this one.
            user.getChatBadgeStore().setRead(8442);
        }
    }

    /** The rows of this test's users on each tab of the chat list as STATUS_LIST opens it. */
    private static Map<Integer, List<Integer>> openChatList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(host, NavigationPath.ofPath("/n/STATUS_LIST"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        ActivityController<ChatListActivity_> controller =
                Robolectric.buildActivity(ChatListActivity_.class, opened).setup();

        Map<Integer, List<Integer>> shown = new TreeMap<>();
        for (int i = 0; i < 50 && shown.size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            List<ChatConversationView> lists = new ArrayList<>();
            find(controller.get().getWindow().getDecorView(), lists);
            for (ChatConversationView list : lists) {
                List<Integer> users = new ArrayList<>();
                for (ChatItem2 item : list.adapter.itemList) {
                    // The chat store outlives each test: other tests' chats are left aside.
                    if (item.getUserId() == 8442 || item.getUserId() == 8443) {
                        users.add(item.getUserId());
                    }
                }
                if (!users.isEmpty()) {
                    shown.put(list.getListType(), users);
                }
            }
        }
        controller.pause().stop().destroy();
        return shown;
    }

    private static void find(View view, List<ChatConversationView> out) {
        if (view instanceof ChatConversationView) {
            out.add((ChatConversationView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), out);
            }
        }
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
