package com.dalveren.app.util.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.bizchat.BizChatActivity_;
import com.dalveren.app.ui.chat2.send.ChatSendView_;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseCommon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A text typed and sent in a business chat (opened by its route) is stored and its send job sends
 * it over the TCP link; the server's acknowledgment gives the message its server id and marks it
 * sent, and a refusal marks it failed with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class BizChatSendJobTest {
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        NetworkManager.getInstance().setServer(null, 0);
        server.close();
    }

    private DBBizChatMessage send(int errcode) throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        BlockingQueue<String> requestIds = new ArrayBlockingQueue<>(1);
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // The chat's message id request goes out too; the chat message is command 59.
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command != 59) continue;
                    String requestId = NetworkCodec.wire.parseFrom(packet.data, ChatMsg.class).requestid;
                    ResponseCommon ack = new ResponseCommon.Builder().requestid(requestId).errcode(errcode)
                            .err_message(errcode == 0 ? null : "blocked").msgid(900L).timestamp(5).build();
                    new TcpPacket(59, ack.toByteArray()).writeTo(new DataOutputStream(socket.getOutputStream()));
                    requestIds.put(requestId);
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());

        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator()
                .navigateTo(caller, NavigationPath.ofPath("/n/BIZ_CHAT?bizID.i=2&conversationID=12"));
        ActivityController<BizChatActivity_> controller =
                Robolectric.buildActivity(BizChatActivity_.class, shadowOf(caller).getNextStartedActivity()).setup();
        ChatSendView_ bar = controller.get().findViewById(R.id.chatSendView);
        bar.editText.setText("hello");
        bar.sendButton.performClick();

        String requestId = requestIds.poll(20, TimeUnit.SECONDS);
        BizChatMessageStore store = ShopeeApplication.get().appComponent.bizChatMessageStore();
        DBBizChatMessage message = store.findMessage(2, requestId);
        // The job updates the stored message once the answer is read.
        for (int i = 0; i < 100 && message.getStatus() == 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            message = store.findMessage(2, requestId);
        }
        controller.pause().stop().destroy();
        assertEquals(12L, message.getConvId());
        return message;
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
