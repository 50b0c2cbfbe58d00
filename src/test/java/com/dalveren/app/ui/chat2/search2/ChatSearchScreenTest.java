package com.dalveren.app.ui.chat2.search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The chat search screen runs its query over the user's chats and shows the chats found. */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchScreenTest {
    @Test
    public void chatFoundByNameIsShown() throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        DBUserBrief brief = new DBUserBrief();
        brief.setUserId(42);
        brief.setUserName("annabel");
        new UserBriefStore().saveUserBriefs(Collections.singletonList(brief));
        DBChat chat = new DBChat();
        chat.setPChatId(11);
        chat.setUserId(42);
        chat.setLastMsgId(900);
        chat.setLastMsgTime(1000);
        new ChatP2PStore().saveChat(chat);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGenericSearchActivity_.class)
                .putExtra("filter", 1).putExtra("searchKey", "anna");
        ChatGenericSearchActivity_ activity =
                Robolectric.buildActivity(ChatGenericSearchActivity_.class, intent).setup().get();
        ChatSearchView view = (ChatSearchView) activity.contentFrame.getChildAt(0);
        for (int i = 0; i < 50 && view.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, view.getAdapter().getItemCount());
        assertTrue(view.getAdapter().getItems().get(1) instanceof ConversationSearchItem);
    }
}
