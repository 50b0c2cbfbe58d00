package com.dalveren.app.network.processors.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.dao.ChatMessageDao;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseChatMsg;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The start registers the chat fetch processor: a command 73 reply's messages are stored and announced. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesResponseProcessorTest {
    @Test
    public void fetchedMessagesAreStored() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("CHAT_MESSAGES_SAVED", listener, EventBus.BusType.NETWORK_BUS);
        try {
            ChatMsg msg = new ChatMsg.Builder().msgid(501L).pchatid(9L).chatid(9L).from_userid(3)
                    .to_userid(4).type(0).timestamp(1000).content(ByteString.encodeUtf8("hi")).build();
            ResponseChatMsg reply = new ResponseChatMsg.Builder().requestid("m1").errcode(0).time_now(1001)
                    .msg(Collections.singletonList(msg)).build();
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(73, reply.toByteArray())));

            ChatMessageDao dao = (ChatMessageDao) DatabaseManager.getInstance().getDaoMap().get("CHAT_MESSAGE_DAO");
            DBChatMessage stored = dao.findById(501L);
            assertNotNull(stored);
            assertEquals(4, stored.getToUserId());
            assertEquals(1, posted.size());
        } finally {
            EventBus.unregister("CHAT_MESSAGES_SAVED", listener, EventBus.BusType.NETWORK_BUS);
        }
    }
}
