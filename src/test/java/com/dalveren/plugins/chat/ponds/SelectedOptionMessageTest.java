package com.dalveren.plugins.chat.ponds;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.domain.data.ChatMessageParser;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgSelectedGeneralOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's plug-in loader starts the chat plug-in, which registers the ponds reply's handler:
 * a stored selected-option message reads as the option's text.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedOptionMessageTest {

    @Test
    public void storedSelectedOptionReadsAsItsText() throws Exception {
        DBChatMessage stored = new DBChatMessage();
        stored.setMessageId(78L);
        stored.setFromUserId(3);
        stored.setToUserId(4);
        stored.setType(1052);
        stored.setContent(new ChatMsgSelectedGeneralOption.Builder().text("Track my order")
                .build().toByteArray());

        ChatMessage message = ChatMessageParser.parseMessage(stored, false);

        assertEquals("Track my order", message.getText());
    }
}
