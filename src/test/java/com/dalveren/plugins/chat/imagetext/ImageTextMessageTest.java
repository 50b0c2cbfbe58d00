package com.dalveren.plugins.chat.imagetext;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.domain.data.ChatMessageParser;
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The started chat plug-in registers the image-text handler: a stored image-with-text message
 * reads as the image label and its caption.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTextMessageTest {

    @Test
    public void storedImageTextReadsAsImageAndCaption() throws Exception {
        DBChatMessage stored = new DBChatMessage();
        stored.setMessageId(79L);
        stored.setFromUserId(3);
        stored.setToUserId(4);
        stored.setType(1061);
        stored.setContent(new ChatImageWithTextInfo.Builder().text("New stock")
                .thumb_url("t1").build().toByteArray());

        ChatMessage message = ChatMessageParser.parseMessage(stored, false);

        assertEquals("[Image] New stock", message.getText());
        assertEquals("%1$s: [Image] New stock", message.getHintText());
    }
}
