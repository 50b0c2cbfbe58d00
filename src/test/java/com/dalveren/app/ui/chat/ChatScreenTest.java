package com.dalveren.app.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat2.send.ChatSendView_;
import com.dalveren.app.util.AppRouter;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Opening the chat with a buyer shows the stored messages of that conversation, and those saved
 * while it is open; products picked for the chat and texts typed in it are sent into it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    /** Stores buyer 42's message 501 to user 7 and opens the chat with 42 as the app's router does. */
    public static ActivityController<ChatActivity_> openChatWithBuyer() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        storeFromBuyer(501L, 1000, "is it still available?");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppRouter(activity).openChatWithUser(42, 0, false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity_.class, intent).setup();
    }

    @Test
    public void chatWithBuyerShowsItsStoredMessages() throws Exception {
        ActivityController<ChatActivity_> controller = openChatWithBuyer();
        ChatActivity_ screen = controller.get();

        boolean shown = false;
        for (int i = 0; i < 50 && !shown; i++) {
            Thread.sleep(100);
            // The shown screen reads its messages again a second after it resumes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Object row : screen.chatContainer.getMAdapter().items) {
                shown |= row instanceof ChatMessage && "is it still available?".equals(((ChatMessage) row).getText());
            }
        }
        // The shown chat's page view was tracked, so a later one counts as a return.
        boolean tracked = Boolean.FALSE.equals(screen.chatContainer.getPresenter().isShortcutEnabled());
        // Closed, so its presenter leaves the shared event buses.
        controller.pause().stop().destroy();
        assertTrue(shown);
        assertTrue(tracked);
    }

    /** The chat hears no post of the input bar's add icon, so its bar shows none. */
    @Test
    public void inputBarShowsNoAddIcon() throws Exception {
        ActivityController<ChatActivity_> controller = openChatWithBuyer();
        ChatSendView_ bar = controller.get().chatContainer.inputBar;
        boolean barShown = bar.isShown();
        boolean addShown = bar.addIcon.isShown();
        controller.pause().stop().destroy();
        assertTrue(barShown);
        assertFalse(addShown);
    }

    /** A message saved while the chat is open (a new one from the buyer) is read and shown at once. */
    @Test
    public void newlySavedMessageIsShownAtOnce() throws Exception {
        ActivityController<ChatActivity_> controller = openChatWithBuyer();
        ChatActivity_ screen = controller.get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        storeFromBuyer(502L, 1001, "I can pick it up today");
        EventBus.post("CHAT_MESSAGES_SAVED", new EventBusMessage(), EventBus.BusType.NETWORK_BUS);

        boolean shown = false;
        for (int i = 0; i < 50 && !shown; i++) {
            Thread.sleep(100);
            // The looper's clock stays put, so no timed reload runs meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
            for (Object row : screen.chatContainer.getMAdapter().items) {
                shown |= row instanceof ChatMessage && "I can pick it up today".equals(((ChatMessage) row).getText());
            }
        }
        controller.pause().stop().destroy();
        assertTrue(shown);
    }

    @Test
    public void productsPickedForTheChatAreSentIntoIt() throws Exception {
        ActivityController<ChatActivity_> controller = openChatWithBuyer();
        ChatActivity_ screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's answer to the chat's navigation (request 1021), as its send button gives it.
        Intent picked = new Intent().putExtra("PUSH_DATA_KEY", "{\"items\":[{\"productId\":88,\"name\":\"Teapot\","
                + "\"price\":450000,\"shopId\":5,\"currency\":\"EUR\",\"wholesaleTiers\":[],\"tierVariations\":[]}]}");
        screen.onActivityResult(1021, Activity.RESULT_OK, picked);

        DBChatMessage sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (DBChatMessage row : ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().queryForAll()) {
                if (row.getItemId() == 88L && row.getToUserId() == 42) sent = row;
            }
        }
        controller.pause().stop().destroy();
        // Stored as a product message (type 2) to the buyer, its send job queued.
        assertTrue("the picked product is not sent", sent != null);
        assertTrue(sent.getType() == 2 && sent.getShopId() == 5 && sent.getRequestId() != null);
    }

    /**
     * Two texts typed and sent from the input bar are stored in order and go out over the TCP link
     * (to a loopback server here); the server takes the first and refuses the second, which the
     * chat then shows as failed.
     */
    @Test
    public void typedTextsGoOutInOrderAndARefusedOneShowsFailed() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        List<String> received = new CopyOnWriteArrayList<>();
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command != 59) continue;
                    ChatMsg sent = NetworkCodec.wire.parseFrom(packet.data, ChatMsg.class);
                    received.add(NetworkCodec.wire.parseFrom(sent.content.toByteArray(), ChatTextInfo.class).text);
                    int errcode = received.size() == 1 ? 0 : 7;
                    new TcpPacket(59, new ResponseCommon.Builder().requestid(sent.requestid).errcode(errcode)
                            .msgid(1700L).chatid(0L).pchatid(0L).timestamp(2000).build().toByteArray()).writeTo(out);
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());

        ActivityController<ChatActivity_> controller = openChatWithBuyer();
        ChatSendView_ bar = controller.get().chatContainer.inputBar;
        bar.editText.setText("does it come boxed?");
        bar.sendButton.performClick();
        bar.editText.setText("and with a warranty?");
        bar.sendButton.performClick();

        ChatMessage refused = null;
        for (int i = 0; i < 100 && refused == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (Object row : controller.get().chatContainer.getMAdapter().items) {
                if (row instanceof ChatMessage && "and with a warranty?".equals(((ChatMessage) row).getText())
                        && ((ChatMessage) row).getSendStatus() == 2) refused = (ChatMessage) row;
            }
        }
        controller.pause().stop().destroy();
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        NetworkManager.getInstance().setServer(null, 0);
        server.close();
        assertEquals(Arrays.asList("does it come boxed?", "and with a warranty?"), received);
        assertTrue("the refused text is not shown as failed", refused != null);
        // The taken one is stored as sent, under the server's message id.
        assertEquals(0, ShopeeApplication.get().component.getChatMessageStore().findById(1700L).getStatus());
    }

    private static void storeFromBuyer(long messageId, int timestamp, String text) throws Exception {
        DBChatMessage stored = new DBChatMessage();
        stored.setMessageId(messageId);
        stored.setFromUserId(42);
        stored.setToUserId(7);
        stored.setTimestamp(timestamp);
        stored.setType(0);
        stored.setContent(new ChatTextInfo.Builder().text(text).build().toByteArray());
        ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().createOrUpdate(stored);
    }
}
