package com.dalveren.app.network.processors.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.arch.network.tcp.processor.BaseProcessor;
import com.dalveren.protocol.action.GetUserInfo;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.action.ResponseUserInfo;
import com.dalveren.protocol.action.UserBrief;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The server's push 27 (a user changed) makes the app ask for that user's info (command 63) over
 * the TCP link; the reply's user is stored as a user brief and posted to the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoReplyTest {

    @Test
    public void pushedUserIsFetchedAndStored() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                new TcpPacket(BaseProcessor.CMD_NOTIFICATION,
                        new Notification.Builder().code(27).userid(31).build().toByteArray()).writeTo(out);
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command != 63) continue;
                    GetUserInfo asked = ProtoRegistry.wire.parseFrom(packet.data, GetUserInfo.class);
                    UserBrief user = new UserBrief.Builder().userid(asked.userid.get(0)).username("shop_31")
                            .portrait("p31").shopid(310).status(1).build();
                    new TcpPacket(63, new ResponseUserInfo.Builder().requestid(asked.requestid).errcode(0)
                            .user(Collections.singletonList(user)).build().toByteArray()).writeTo(out);
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        List<UserData> posted = new ArrayList<>();
        EventBusListener listener = message -> posted.addAll((List<UserData>) message.data);
        EventBus.register("GET_USER_INFO_LOAD", listener, EventBus.BusType.NETWORK_BUS);
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        try {
            NetworkManager.getInstance().connect();
            for (int i = 0; i < 100 && posted.isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, posted.size());
            assertEquals("shop_31", posted.get(0).getUserName());
            assertEquals("shop_31", new UserBriefStore().getUserBrief(31).getUserName());
            assertEquals(310, new UserBriefStore().getUserBrief(31).getShopId());
        } finally {
            EventBus.unregister("GET_USER_INFO_LOAD", listener, EventBus.BusType.NETWORK_BUS);
            NetworkManager.getInstance().setEnabled(false);
            NetworkManager.getInstance().setEnabled(true);
            NetworkManager.getInstance().setServer(null, 0);
            server.close();
        }
    }
}
