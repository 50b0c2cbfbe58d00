package com.dalveren.app.network.processors.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.protocol.action.ResponseCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start registers the send acknowledgment processor: a sent message gets the server's id. */
@RunWith(RobolectricTestRunner.class)
public class ChatSendResponseProcessorTest {
    @Test
    public void acknowledgedMessageGetsItsServerId() {
        ChatMessageStore store = new ChatMessageStore();
        DBChatMessage pending = new DBChatMessage();
        pending.setRequestId("s1");
        pending.setToUserId(4);
        store.save(pending);
        DBChat chat = new DBChat();
        chat.setPChatId(12);
        chat.setUserId(4);
        new ChatP2PStore().saveChat(chat);

        ResponseCommon reply = new ResponseCommon.Builder().requestid("s1").errcode(0).msgid(777L)
                .pchatid(12L).chatid(12L).timestamp(10).build();
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(59, reply.toByteArray())));

        DBChatMessage acked = store.findById(777L);
        assertNotNull(acked);
        assertEquals(10, acked.getTimestamp());
        assertEquals(777L, new ChatP2PStore().getChatById(12).getLastMsgId());
    }
}
