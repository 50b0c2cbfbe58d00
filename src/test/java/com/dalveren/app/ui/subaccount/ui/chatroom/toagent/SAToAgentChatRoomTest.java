package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubsubChatRoute;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.chat2.send.ChatSendView_;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatMessage2;
import com.dalveren.app.ui.subaccount.data.store.AgentMessageStore;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The agent chat that SUBACCOUNT_SUBSUB_CHAT opens for a colleague's user id asks the server for
 * the conversation, shows its stored messages, and a text typed and sent there is stored in it and
 * goes out over the TCP link (to loopback servers here).
 */
@RunWith(RobolectricTestRunner.class)
public class SAToAgentChatRoomTest {

    @Test
    public void roomOpenedByUserIdShowsItsMessagesAndSendsTypedText() throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        ChatMessage2 stored = new ChatMessage2();
        stored.setBizId(3);
        stored.setConvId(77L);
        stored.setMessageId(7701L);
        stored.setFromUser(31);
        stored.setIsReceiver(true);
        stored.setTimestamp(1000);
        stored.setContent(new ChatTextInfo.Builder().text("see you at three").build().toByteArray());
        new AgentMessageStore().saveMessage(stored);

        MockWebServer http = new MockWebServer();
        http.enqueue(new MockResponse().setBody("{\"error\":0,\"data\":{\"biz_id\":3,\"conversation_id\":\"77\"}}"));
        http.start();
        String apiHost = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
        InterceptorHolder.holder.getInterceptors().put(apiHost, chain -> chain.proceed(chain.request().newBuilder()
                .url(http.url(chain.request().url().encodedPath())).build()));
        ServerSocket tcp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        BlockingQueue<ChatMsg> received = new ArrayBlockingQueue<>(1);
        new Thread(() -> {
            try (Socket socket = tcp.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command == 59) received.put(NetworkCodec.wire.parseFrom(packet.data, ChatMsg.class));
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        NetworkManager.getInstance().setServer(tcp.getInetAddress().getHostAddress(), tcp.getLocalPort());

        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SubaccountSubsubChatRoute) route = target;
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<SAToAgentChatActivity_> controller = Robolectric.buildActivity(SAToAgentChatActivity_.class,
                route.buildIntent(caller, null, JsonParser.parseString("{\"otherAgentToBUserID\":\"31\"}").getAsJsonObject(), false)).setup();
        SAToAgentChatActivity_ room = controller.get();
        ListView list = (ListView) ((android.view.ViewGroup) room.contentFrame.getChildAt(0)).getChildAt(0);
        List<String> before = shown(list, 1);

        ChatSendView_ bar = (ChatSendView_) ((android.view.ViewGroup) room.contentFrame.getChildAt(0)).getChildAt(1);
        boolean addShown = bar.addIcon.isShown();
        bar.editText.setText("on my way");
        bar.sendButton.performClick();
        ChatMsg sent = received.poll(20, TimeUnit.SECONDS);
        List<String> after = shown(list, 2);

        controller.pause().stop().destroy();
        InterceptorHolder.holder.getInterceptors().remove(apiHost);
        http.shutdown();
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        NetworkManager.getInstance().setServer(null, 0);
        tcp.close();
        assertEquals("/api/v4/chat/get_conversation_id", http.takeRequest().getPath());
        assertTrue(before.contains("see you at three"));
        // The room hears no post of the input bar's add icon, so its bar shows none.
        assertFalse(addShown);
        assertEquals(3, (int) sent.biz_id);
        assertEquals(77L, (long) sent.conversation_id);
        assertEquals("on my way", NetworkCodec.wire.parseFrom(sent.content.toByteArray(), ChatTextInfo.class).text);
        // Stored in the conversation under the request id it was sent with, and shown after the earlier one.
        assertEquals(77L, new AgentMessageStore().getMessage(sent.requestid).getConvId());
        assertEquals("on my way", after.get(after.size() - 1));
    }

    /** The texts the room lists once it shows at least this many (or after 10 s). */
    private static List<String> shown(ListView list, int atLeast) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getCount() < atLeast; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add((String) list.getAdapter().getItem(i));
        return texts;
    }
}
