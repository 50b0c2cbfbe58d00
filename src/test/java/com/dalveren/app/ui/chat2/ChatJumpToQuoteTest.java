package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.chat.ChatScreenTest;
import com.dalveren.protocol.shop.ChatTextInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A tap on the reply bar scrolls the chat smoothly back to the quoted message, its end at the list's end. */
@RunWith(RobolectricTestRunner.class)
public class ChatJumpToQuoteTest {

    @Test
    public void tappedReplyBarScrollsTheQuotedMessageIntoView() throws Exception {
        // Thirty newer messages from buyer 42 push its first one (501) off the screen.
        for (int i = 1; i <= 30; i++) {
            DBChatMessage stored = new DBChatMessage();
            stored.setMessageId(501L + i);
            stored.setFromUserId(42);
            stored.setToUserId(7);
            stored.setTimestamp(1000 + i);
            stored.setType(0);
            stored.setContent(new ChatTextInfo.Builder().text("message " + i).build().toByteArray());
            ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().createOrUpdate(stored);
        }
        ActivityController<ChatActivity_> controller = ChatScreenTest.openChatWithBuyer();
        BaseChatView chat = controller.get().chatContainer;
        ChatMessage quoted = null;
        for (int i = 0; i < 50 && (quoted == null || chat.getMAdapter().items.size() < 31); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Object row : chat.getMAdapter().items) {
                if (row instanceof ChatMessage && ((ChatMessage) row).getMessageId() == 501L) quoted = (ChatMessage) row;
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
