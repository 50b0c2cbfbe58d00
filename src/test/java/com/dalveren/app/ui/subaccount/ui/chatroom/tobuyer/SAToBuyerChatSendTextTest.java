package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubbuyerChatRoute;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat2.send.ChatSendView_;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationDetailResponse;
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationData;
import com.dalveren.app.ui.subaccount.data.store.ChatStore;
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity_;
import com.dalveren.app.ui.subaccount.ui.chatlist.SubaccountChatListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseCommon;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A text typed and sent in the routed buyer chat is stored, shows in the room, and its send job
 * sends it over the TCP connection (here to a loopback server); a failed try waits before the next.
 */
@RunWith(RobolectricTestRunner.class)
public class SAToBuyerChatSendTextTest {

    @Test
    public void sentTextIsRequestedAndShown() throws Exception {
        saveConversation("\"conv_ext_id\":\"ext-58\",");
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        BlockingQueue<TcpPacket> received = new ArrayBlockingQueue<>(1);
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // The room's sync goes out too; the chat message is command 59.
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command == 59) received.put(packet);
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());

        ActivityController<SAToBuyerChatActivity_> controller = openRoomAndSend("still available?");
        ChatSendView_ sendView = controller.get().findViewById(R.id.chatSendView);
        ChatMessageListView list = controller.get().findViewById(R.id.chatListView);

        for (int i = 0; i < 100 && list.getMessageList().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The text is stored as a message to the conversation's buyer, with the request id its
        // send job sends it under, and shows at the top of the room; the input is emptied.
        List<SaToBuyerChatMessage> stored = new MessageStore().getMessageDao().getDao().queryForEq("conv_id", 58L);
        assertEquals(1, stored.size());
        assertEquals(9, stored.get(0).getToUser());
        assertEquals(0, stored.get(0).getType());
        assertNotNull(stored.get(0).getRequestId());
        ChatMessage shown = list.getMessageList().get(0);
        assertEquals("still available?", shown.getText());
        assertEquals("", sendView.editText.getText().toString());
        TcpPacket packet = received.poll(20, TimeUnit.SECONDS);
        assertEquals(stored.get(0).getRequestId(), NetworkCodec.wire.parseFrom(packet.data, ChatMsg.class).requestid);
        controller.pause().stop().destroy();
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        NetworkManager.getInstance().setServer(null, 0);
        server.close();
    }

    @Test
    public void sendWithoutExternalIdWaitsBeforeItsNextTry() throws Exception {
        // The conversation has no external id yet, so the send job's run fails and the job queue
        // holds it back for the first backoff step; the message stays stored as sending.
        saveConversation("");
        ShadowLog.clear();
        ActivityController<SAToBuyerChatActivity_> controller = openRoomAndSend("any news?");
        boolean delayed = false;
        for (int i = 0; i < 100 && !delayed; i++) {
            Thread.sleep(100);
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                delayed |= item.msg.contains("SAToBuyerSendChatJob: DELAY=1000 | RUN=1");
            }
        }
        assertTrue(delayed);
        List<SaToBuyerChatMessage> stored = new MessageStore().getMessageDao().getDao().queryForEq("conv_id", 58L);
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getStatus());
        controller.pause().stop().destroy();
    }

    /**
     * The server refuses the first text with error 82 (against the chat rules) and takes the
     * second: the room asks whether to send the first anyway, and the second is no longer sending.
     */
    @Test
    public void refusedTextAsksToSendAnywayAndTakenOneIsSent() throws Exception {
        saveConversation("\"conv_ext_id\":\"ext-58\",");
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                int answered = 0;
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command != 59) continue;
                    ChatMsg sent = NetworkCodec.wire.parseFrom(packet.data, ChatMsg.class);
                    new TcpPacket(59, new ResponseCommon.Builder().requestid(sent.requestid).errcode(answered++ == 0 ? 82 : 0)
                            .msgid(5801L).chatid(0L).pchatid(0L).timestamp(2000).build().toByteArray()).writeTo(out);
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());

        ActivityController<SAToBuyerChatActivity_> controller = openRoomAndSend("pay me outside the app");
        ChatSendView_ sendView = controller.get().findViewById(R.id.chatSendView);
        sendView.editText.setText("thanks for your order");
        sendView.sendButton.performClick();
        ChatMessageListView list = controller.get().findViewById(R.id.chatListView);
        MaterialDialog dialog = null;
        int taken = -1;
        for (int i = 0; i < 100 && (dialog == null || taken != 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            for (ChatMessage row : list.getMessageList()) {
                if ("thanks for your order".equals(row.getText())) taken = row.getSendStatus();
            }
        }
        controller.pause().stop().destroy();
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        NetworkManager.getInstance().setServer(null, 0);
        server.close();
        assertNotNull(dialog);
        assertEquals(ShopeeApplication.get().getString(R.string.sp_label_chat_violation_title), dialog.getBuilder().title.toString());
        assertEquals(0, taken);
    }

    /**
     * The room opened from its row in the sub-account chat list takes a typed text once it shows
     * its buyer and shop: a blank text leaves send off, a text the server refuses with 82 (against
     * the chat rules) is stored, sent and asks whether to send it anyway.
     */
    @Test
    public void roomOpenedFromTheListSendsOnceItsInfoHasArrived() throws Exception {
        saveConversation("\"conv_ext_id\":\"ext-58\",");
        ShopeeApplication.get().component.getUserInfo().token = "login-token";
        BuyerConversation conversation = new BuyerConversation();
        SAConversationData row = new SAConversationData();
        row.setBizId(2);
        row.setConversationId("58");
        row.setUserId("9");
        conversation.applyFullResponse(row);
        new ChatStore().saveConversation(conversation);
        MockWebServer http = new MockWebServer();
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().equals("/api/v4/subaccount_chat/get_convs_info")) return new MockResponse().setResponseCode(404);
                return new MockResponse().setBody("{\"error\":0,\"data\":{\"convs_info\":[{\"conversation_identity\":"
                        + "{\"conversation_id\":\"58\",\"biz_id\":2},\"shop_conversation_info\":{\"shop_id\":3,\"shop_name\":\"Corner\","
                        + "\"seller_user_id\":7,\"conv_ext_id\":\"ext-58\",\"conversation_status\":\"activated\","
                        + "\"buyer_user_info\":{\"user_id\":9,\"user_name\":\"mia\"}}}]}}");
            }
        });
        http.start();
        String apiHost = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
        InterceptorHolder.holder.getInterceptors().put(apiHost, chain -> chain.proceed(chain.request().newBuilder()
                .url(http.url(chain.request().url().encodedPath())).build()));
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        BlockingQueue<ChatMsg> received = new ArrayBlockingQueue<>(1);
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command != 59) continue;
                    ChatMsg sent = NetworkCodec.wire.parseFrom(packet.data, ChatMsg.class);
                    received.put(sent);
                    new TcpPacket(59, new ResponseCommon.Builder().requestid(sent.requestid).errcode(82)
                            .msgid(5801L).chatid(0L).pchatid(0L).timestamp(2000).build().toByteArray()).writeTo(out);
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(home, NavigationPath.ofPath("/n/SUBACCOUNT_CHAT_LIST"));
        ActivityController<SAChatListActivity_> listScreen =
                Robolectric.buildActivity(SAChatListActivity_.class, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView rows = ((SubaccountChatListView) listScreen.get().filterHeader.getChatListViews().get(0)).getListView();
        for (int i = 0; i < 50 && rows.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(rows.getChildAt(0).isClickable());
        rows.getChildAt(0).performClick();
        ActivityController<SAToBuyerChatActivity_> controller = Robolectric.buildActivity(SAToBuyerChatActivity_.class,
                shadowOf(listScreen.get()).getNextStartedActivity()).setup();
        SAToBuyerChatActivity_ room = controller.get();
        for (int i = 0; i < 50 && !"Corner".contentEquals(room.getActionBarDelegate().subtitleView.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("@mia", room.getActionBarDelegate().titleView.getText().toString());

        ChatSendView_ sendView = room.findViewById(R.id.chatSendView);
        sendView.editText.setText("   ");
        assertFalse(sendView.sendButton.isEnabled());
        sendView.editText.setText("can we talk on whatsapp instead?");
        assertTrue(sendView.sendButton.isEnabled());
        sendView.sendButton.performClick();
        ChatMsg sent = received.poll(5, TimeUnit.SECONDS);
        MaterialDialog dialog = null;
        for (int i = 0; i < 50 && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        }
        List<SaToBuyerChatMessage> stored = new MessageStore().getMessageDao().getDao().queryForEq("conv_id", 58L);
        controller.pause().stop().destroy();
        listScreen.pause().stop().destroy();
        InterceptorHolder.holder.getInterceptors().remove(apiHost);
        http.shutdown();
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        NetworkManager.getInstance().setServer(null, 0);
        server.close();
        assertEquals(1, stored.size());
        assertEquals(stored.get(0).getRequestId(), sent.requestid);
        assertNotNull(dialog);
        assertEquals(ShopeeApplication.get().getString(R.string.sp_label_chat_violation_title), dialog.getBuilder().title.toString());
    }

    private static void saveConversation(String extIdField) {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        BuyerConversationInfo info = new BuyerConversationInfo();
        info.applyConversationResponse(new Gson().fromJson("{\"conversation_identity\":{\"conversation_id\":\"58\",\"biz_id\":2},"
                + "\"shop_conversation_info\":{\"shop_id\":3,\"seller_user_id\":7," + extIdField
                + "\"buyer_user_info\":{\"user_id\":9}}}", ConversationDetailResponse.class));
        new ConvInfoStore().saveConvInfos(Collections.singletonList(info));
    }

    private static ActivityController<SAToBuyerChatActivity_> openRoomAndSend(String text) {
        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SubaccountSubbuyerChatRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route.buildIntent(activity, null,
                JsonParser.parseString("{\"conversationID\":\"58\"}").getAsJsonObject(), false);
        ActivityController<SAToBuyerChatActivity_> controller =
                Robolectric.buildActivity(SAToBuyerChatActivity_.class, intent).setup();
        ChatSendView_ sendView = controller.get().findViewById(R.id.chatSendView);
        sendView.editText.setText(text);
        sendView.sendButton.performClick();
        return controller;
    }
}
