package com.dalveren.app.ui.chat2.search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * The chat list's search bar opens the chat search, which first lists all the user's chats; a name
 * typed in its field and searched from the keyboard lists only the chats with that name.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchScreenTest {
    @Test
    public void typedNameListsOnlyItsChats() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        storeChat(8611, "marianne");
        storeChat(8612, "bob");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(host, NavigationPath.ofPath("/n/STATUS_LIST"));
        ChatListActivity_ list = Robolectric.buildActivity(ChatListActivity_.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.text_search).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        ChatGenericSearchActivity_ search = Robolectric.buildActivity(ChatGenericSearchActivity_.class, opened).setup().get();
        ChatSearchView view = (ChatSearchView) search.contentFrame.getChildAt(0);

        List<String> all = waitForChats(view, shown -> shown.contains("marianne") && shown.contains("bob"));
        EditText field = search.actionBarDelegate.searchView;
        field.setText("mari");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> found = waitForChats(view, shown -> !shown.contains("bob"));

        assertTrue(all.contains("marianne") && all.contains("bob"));
        assertEquals(Collections.singletonList("marianne"), found);
    }

    private static void storeChat(int userId, String name) {
        DBUserBrief brief = new DBUserBrief();
        brief.setUserId(userId);
        brief.setUserName(name);
        new UserBriefStore().saveUserBriefs(Collections.singletonList(brief));
        DBChat chat = new DBChat();
        chat.setPChatId(userId);
        chat.setUserId(userId);
        chat.setLastMsgId(userId);
        // The newest chats of the store (it outlives each test), so the search's first page holds them.
        chat.setLastMsgTime(2_000_000_000 + userId);
        new ChatP2PStore().saveChat(chat);
    }

    /** The names of the chats the search shows once they meet the condition (or after 10 s). */
    private static List<String> waitForChats(ChatSearchView view, Predicate<List<String>> condition) throws Exception {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            for (Object row : view.getAdapter().getItems()) {
                if (row instanceof ConversationSearchItem) shown.add(String.valueOf(((ConversationSearchItem) row).getTitle()));
            }
            if (!shown.isEmpty() && condition.test(shown)) break;
        }
        return shown;
    }
}
