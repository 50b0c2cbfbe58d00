package com.dalveren.app.manager;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login's badge resync (the task the login processor runs, through CacheRefreshTask) gives each
 * stored chat's badge its last message, so a chat with a message past the read one counts unread.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBadgeResyncAfterLoginTest {

    @Test
    public void loginResyncMarksStoredChatsUnread() {
        AppUserComponent user = ShopeeApplication.get().appUserComponent;
        user.getUserInfo().userId = 7;
        DBChat chat = new DBChat();
        chat.setPChatId(9050L);
        chat.setUserId(9450);
        chat.setLastMsgId(9051L);
        user.getChatP2PStore().saveChat(chat);

        new ChatBadgeResyncTask(user.getChatBadgeResyncManager()).run();

        assertEquals(1, user.getChatBadgeStore().getUnreadCount(9450));
        assertEquals(0, user.getChatBadgeStore().getUnreadCount(9451));
    }
}
