package com.dalveren.app.ui.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.auth2.login.LoginPageTest;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.common.scrollview.ObservableScrollView;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.AppConstants;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.protocol.action.Logout;
import com.dalveren.protocol.action.ResponseCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The account page (ACCOUNT_SETTINGS) runs my account v3's delegates: the deletion row asks first
 * and, confirmed with the native entry and the web router off, opens the deletion page in the web
 * view; the logout button stays in sight however the page scrolls, and logs the user out once the
 * server accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountV3DelegatesTest {

    @Before
    public void signIn() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
    }

    private static MyAccountActivity_ open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/ACCOUNT_SETTINGS"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(MyAccountActivity_.class, intent).setup().get();
    }

    @Test
    public void confirmedDeletionOpensTheDeletionPage() {
        MyAccountActivity_ page = open();
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.delete_account_row).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(page).peekNextStartedActivityForResult());

        page.findViewById(R.id.delete_account_row).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WebPageActivity_.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(AppConstants.webUrl, next.intent.getStringExtra("url"));
    }

    @Test
    public void logoutButtonStaysInSight() {
        MyAccountActivity_ page = open();
        ObservableScrollView scroll = page.scrollView;
        View logout = page.findViewById(R.id.btnLogout);
        int content = scroll.getChildAt(0).getHeight();
        int height = logout.getTop() - 20;
        scroll.layout(0, 0, scroll.getWidth(), height);
        assertEquals(height - logout.getHeight(), logout.getTop() + (int) logout.getTranslationY());
        scroll.scrollTo(0, 10);
        assertEquals(10 + height - logout.getHeight(), logout.getTop() + (int) logout.getTranslationY());
        scroll.scrollTo(0, content - height);
        assertEquals(0f, logout.getTranslationY(), 0f);
    }

    /** A loopback server standing for the chat server: it answers the logouts (165) with these codes. */
    private static ServerSocket logoutServer(int... errcodes) throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                for (int errcode : errcodes) {
                    TcpPacket packet = TcpPacket.readFrom(in);
                    while (packet.command != 165) packet = TcpPacket.readFrom(in);
                    String requestId = ProtoRegistry.wire.parseFrom(packet.data, Logout.class).requestid;
                    new TcpPacket(165, new ResponseCommon.Builder().requestid(requestId).errcode(errcode).build()
                            .toByteArray()).writeTo(out);
                }
                in.read();
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        com.dalveren.app.network.NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        return server;
    }

    private static void idleFor(int times, java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < times && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void logoutSignsTheUserOutOnceTheServerAccepts() throws Exception {
        ServerSocket server = logoutServer(2, 0);
        try {
            MyAccountActivity_ page = open();
            NetworkManager.getInstance().requests.clear();
            page.findViewById(R.id.btnLogout).performClick();
            idleFor(100, () -> NetworkManager.getInstance().requests.isEmpty());
            idleFor(3, () -> false);
            assertTrue(ShopeeApplication.get().component.getUserInfo().isLoggedIn());

            page.findViewById(R.id.btnLogout).performClick();
            idleFor(100, () -> !ShopeeApplication.get().component.getUserInfo().isLoggedIn());
            assertFalse(ShopeeApplication.get().component.getUserInfo().isLoggedIn());
            assertEquals(HomeActivity_.class.getName(),
                    shadowOf(ShopeeApplication.get()).getNextStartedActivity().getComponent().getClassName());
            ShopeeApplication.get().component.navigator().navigateTo(page, NavigationPath.ofPath("n/BLOCKED_USERS"));
            assertEquals(LoginActivity_.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ReactApplication.pendingUrl = null;
            LoginPageTest.signOut(server);
        }
    }
}
