package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.util.AppRouter;
import com.dalveren.protocol.shop.ChatTextInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A tap on the reply bar scrolls the chat smoothly back to the quoted message, its end at the list's end. */
@RunWith(RobolectricTestRunner.class)
public class ChatJumpToQuoteTest {

    @Test
    public void tappedReplyBarScrollsTheQuotedMessageIntoView() throws Exception {
        // Buyer 43's sixteen messages to user 7: the first (9001) is off the screen under the others.
        List<DBChatMessage> stored = new ArrayList<>();
        for (int i = 1; i <= 16; i++) {
            DBChatMessage message = new DBChatMessage();
            message.setMessageId(9000L + i);
            message.setFromUserId(43);
            message.setToUserId(7);
            message.setTimestamp(1000 + i);
            message.setType(0);
            message.setContent(new ChatTextInfo.Builder().text("message " + i).build().toByteArray());
            ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().createOrUpdate(message);
            stored.add(message);
        }
        try {
            jumpBackToTheFirstMessage();
        } finally {
            // The database outlives the test: its rows would show in the other chats' tests.
            ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().delete(stored);
        }
    }

    private static void jumpBackToTheFirstMessage() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppRouter(activity).openChatWithUser(43, 0, false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<ChatActivity_> controller = Robolectric.buildActivity(ChatActivity_.class, intent).setup();
        BaseChatView chat = controller.get().chatContainer;
        ChatMessage quoted = null;
        for (int i = 0; i < 50 && quoted == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Object row : chat.getMAdapter().items) {
                if (row instanceof ChatMessage && ((ChatMessage) row).getMessageId() == 9001L) quoted = (ChatMessage) row;
            }
        }
        int position = chat.getMAdapter().items.indexOf(quoted);
        assertNull(chat.mLayoutManager.findViewByPosition(position));

        chat.showReply(quoted);
        chat.mChatReplyView.performClick();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View row = chat.mLayoutManager.findViewByPosition(position);
        controller.pause().stop().destroy();
        assertNotNull(row);
        // The row's bottom with its decoration and margin meets the list's bottom.
        int rowEnd = chat.mLayoutManager.getDecoratedBottom(row) + ((RecyclerView.LayoutParams) row.getLayoutParams()).bottomMargin;
        assertEquals(chat.mChatListView.getHeight() - chat.mChatListView.getPaddingBottom(), rowEnd);
    }
}
