package com.dalveren.app.util.jobs;

import static org.junit.Assert.assertEquals;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.network.BBRequestId;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.ixtefen.android.appkit.tools.helper.IdHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The business chat send job, given its stores by the user component, sends a stored text over
 * the TCP link; the server's acknowledgment gives the message its server id and marks it sent, and
 * a refusal marks it failed with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class BizChatSendJobTest {
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        server.close();
    }

    private DBBizChatMessage send(int errcode) throws Exception {
        String requestId = new BBRequestId().asString();
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                TcpPacket.readFrom(new DataInputStream(socket.getInputStream()));
                ResponseCommon ack = new ResponseCommon.Builder().requestid(requestId).errcode(errcode)
                        .err_message(errcode == 0 ? null : "blocked").msgid(900L).timestamp(5).build();
                new TcpPacket(59, ack.toByteArray()).writeTo(new DataOutputStream(socket.getOutputStream()));
                socket.getInputStream().read();
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());

        BizChatMessageStore store = ShopeeApplication.get().appComponent.bizChatMessageStore();
        DBBizChatMessage message = new DBBizChatMessage();
        message.setBizId(2);
        message.setConvId(12);
        message.setRequestId(requestId);
        message.setContent(new ChatTextInfo.Builder().text("hello").build().toByteArray());
        message.setStatus(1);
        message.setTimestamp(IdHelper.currentTimeSeconds());
        store.save(message);

        SendBizChatAlarmJob job = new SendBizChatAlarmJob(2, requestId);
        ShopeeApplication.get().component.registerJob(job);
        // The job waits for the server's answer with no time limit of its own.
        Thread run = new Thread(job::onRun);
        run.start();
        run.join(10000);
        return store.findMessage(2, requestId);
    }

    @Test
    public void acknowledgedTextIsMarkedSent() throws Exception {
        DBBizChatMessage sent = send(0);
        assertEquals(0, sent.getStatus());
        assertEquals(900L, sent.getMessageId());
    }

    @Test
    public void refusedTextIsMarkedFailed() throws Exception {
        DBBizChatMessage refused = send(7);
        assertEquals(4, refused.getStatus());
        assertEquals("blocked", refused.getErrorMessage());
    }
}
