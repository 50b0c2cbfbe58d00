package com.dalveren.app.ui.chat2.mediabrowser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.protocol.shop.ChatImageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat's picture browser opens on the tapped picture, with a page for each picture of the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaBrowserTest {

    private static DBChatMessage picture(long messageId, String url) {
        DBChatMessage row = new DBChatMessage();
        row.setMessageId(messageId);
        row.setPChatId(30L);
        row.setType(1);
        row.setTimestamp((int) messageId);
        row.setContent(new ChatImageInfo.Builder().imageUrl(url).thumbUrl(url).build().toByteArray());
        return row;
    }

    @Test
    public void pagesAreTheChatsPictures() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        new ChatMessageStore().save(picture(1L, "first"));
        new ChatMessageStore().save(picture(2L, "second"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMediaBrowserActivity_.class)
                .putExtra("browser_data", new MediaBrowserData.ChatMessageData(30L, 2L, null));
        ChatMediaBrowserActivity_ activity =
                Robolectric.buildActivity(ChatMediaBrowserActivity_.class, intent).setup().get();

        assertEquals(2, activity.pages.size());
        assertEquals("second", activity.pages.get(1).getImagePath());
        assertEquals(30L, activity.pages.get(1).getMessageId());
        assertEquals(1, activity.pager.getCurrentItem());
    }
}
