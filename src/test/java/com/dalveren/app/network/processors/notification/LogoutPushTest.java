package com.dalveren.app.network.processors.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.arch.network.tcp.processor.BaseProcessor;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.shop.chat.inappnoti.MassApiConversationInfo;
import com.dalveren.protocol.shop.chat.inappnoti.MultiUnreadNotification;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.Callable;

import okio.ByteString;

/**
 * The server's account pushes over the TCP link: a logout (1219) or a ban (1220) signs the user
 * out as an accepted logout does, in the running app too, which starts again from home, where a
 * ban shows the ban; a mass mark read
 * (1224) marks the listed chats read.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutPushTest {
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        NetworkManager.getInstance().setEnabled(false);
        NetworkManager.getInstance().setEnabled(true);
        NetworkManager.getInstance().setServer(null, 0);
        server.close();
    }

    private void push(Notification notification) throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                new TcpPacket(BaseProcessor.CMD_NOTIFICATION, notification.toByteArray())
                        .writeTo(new DataOutputStream(socket.getOutputStream()));
                socket.getInputStream().read();
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        NetworkManager.getInstance().connect();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static LoginStore signedIn() {
        LoginStore store = ShopeeApplication.get().component.getLoginStore();
        UserInfo user = store.getUserInfo();
        user.userId = 77;
        user.token = "t0k";
        store.userInfoPref.set(user);
        assertTrue(store.getUserInfo().isLoggedIn());
        ShopeeApplication.get().component.getUserInfo().userId = 77;
        return store;
    }

    @Test
    public void logoutAndBanPushesSignTheUserOut() throws Exception {
        LoginStore store = signedIn();
        int[] loggedOut = {0};
        EventBusListener listener = message -> loggedOut[0]++;
        EventBus.register("LOGOUT_SUCCESS", listener, EventBus.BusType.NETWORK_BUS);
        try {
            push(new Notification.Builder().code(1219).build());
            waitFor(() -> loggedOut[0] == 1);
            assertFalse(store.getUserInfo().isLoggedIn());
            assertFalse(ShopeeApplication.get().component.getUserInfo().isLoggedIn());
            assertEquals(HomeActivity_.class.getName(),
                    shadowOf(ShopeeApplication.get()).getNextStartedActivity().getComponent().getClassName());
            tearDown();

            // The ban shows on the home screen the app starts again on, not on the screen in front.
            Robolectric.buildActivity(Activity.class).setup();
            signedIn();
            push(new Notification.Builder().code(1220).build());
            waitFor(() -> loggedOut[0] == 2);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(store.getUserInfo().isLoggedIn());
            assertNull(ShadowDialog.getLatestDialog());
            Robolectric.buildActivity(HomeActivity_.class, shadowOf(ShopeeApplication.get()).getNextStartedActivity()).setup();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(ShopeeApplication.get().getString(R.string.sp_error_account_banned),
                    dialog.getContentView().getText().toString());
        } finally {
            EventBus.unregister("LOGOUT_SUCCESS", listener, EventBus.BusType.NETWORK_BUS);
        }
    }

    @Test
    public void massMarkReadPushMarksTheChatsRead() throws Exception {
        ChatBadgeStore badges = ShopeeApplication.get().component.getChatBadgeStore();
        badges.setLastMessage(9, 100);
        badges.setLastMessage(12, 200);
        assertEquals(1, badges.getUnreadCount(9));
        MultiUnreadNotification chats = new MultiUnreadNotification.Builder().mass_api_conversation_infos(
                Collections.singletonList(new MassApiConversationInfo.Builder().user_id(9L).conversation_id(5L).build())).build();
        push(new Notification.Builder().code(1224).general_bytes(ByteString.of(chats.toByteArray())).build());
        waitFor(() -> badges.getUnreadCount(9) == 0);
        assertEquals(0, badges.getUnreadCount(9));
        assertEquals(1, badges.getUnreadCount(12));
    }
}
