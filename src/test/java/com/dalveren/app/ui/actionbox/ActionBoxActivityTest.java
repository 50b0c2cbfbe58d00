package com.dalveren.app.ui.actionbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredItemView;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.auth2.login.LoginPageTest;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.myaccount.MyAccountActivity_;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.protocol.action.ActionContent;
import com.dalveren.protocol.action.ActionGetContent;
import com.dalveren.protocol.action.ActionGetIdList;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.action.Logout;
import com.dalveren.protocol.action.ResponseActionContentList;
import com.dalveren.protocol.action.ResponseActionIdList;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.shop.Account;
import com.dalveren.protocol.shop.SimpleAction;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.ByteString;

/**
 * A signed-in user's action box, opened by its route ("action?catid=3"), lists the actions the
 * server gives with their titles, texts and times, shows those stored at once when opened again,
 * and a tapped row opens the page it names; once the user logs out, the box asks to log in again,
 * and once another user signs in, it lists that user's actions.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionBoxActivityTest {

    /** The rows the server's actions make, newest first: title, text and time. */
    public static final List<String> ROWS = Arrays.asList(
            "Order shipped | Order 5501 is on its way | 1 hour ago",
            "Order paid | Order 5501 is paid | 2 hours ago",
            "Order placed | Order 5501 waits for payment | 3 hours ago");

    private static ActionContent content(long actionId) {
        if (actionId > 9200L) {
            return new ActionContent.Builder().title("Offer " + actionId).content("For buyer_08").build();
        }
        if (actionId == 9103L) {
            return new ActionContent.Builder().title("Order shipped").content("Order 5501 is on its way")
                    .redirect_type(5).shopid(21).orderid(5501L).build();
        }
        return actionId == 9102L
                ? new ActionContent.Builder().title("Order paid").content("Order 5501 is paid").build()
                : new ActionContent.Builder().title("Order placed").content("Order 5501 waits for payment").build();
    }

    /**
     * Points the app at a loopback server standing for the chat server: it signs user 7 in (user 8
     * for the name buyer_08), lists actions 9103, 9102 and 9101 (made one, two and three hours ago;
     * user 8's are 9202 and 9201) for any box while {@code listing} holds, gives the contents asked
     * for and accepts a logout. {@link LoginPageTest#signOut} ends it.
     */
    public static ServerSocket startServer(AtomicBoolean listing) throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                int user = 7;
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command == 13) {
                        Login login = ProtoRegistry.wire.parseFrom(packet.data, Login.class);
                        user = "buyer_08".equals(login.username) ? 8 : 7;
                        new TcpPacket(13, new ResponseCommon.Builder().requestid(login.requestid).errcode(0).userid(user)
                                .token("t0k").timestamp(1700000000)
                                .acc(new Account.Builder().userid(user).username(login.username).build()).build()
                                .toByteArray()).writeTo(out);
                    } else if (packet.command == 18 && listing.get()) {
                        String requestId = ProtoRegistry.wire.parseFrom(packet.data, ActionGetIdList.class).requestid;
                        int now = (int) (System.currentTimeMillis() / 1000);
                        List<SimpleAction> actions = new ArrayList<>();
                        long newest = user == 7 ? 9103L : 9202L;
                        for (int hours = 1; hours <= (user == 7 ? 3 : 2); hours++) {
                            actions.add(new SimpleAction.Builder().action_id(newest + 1 - hours).groupid(0L)
                                    .createtime(now - hours * 3600 - 60).build());
                        }
                        new TcpPacket(18, new ResponseActionIdList.Builder().requestid(requestId).errcode(0)
                                .simple_action_list(actions).build().toByteArray()).writeTo(out);
                    } else if (packet.command == 105) {
                        ActionGetContent asked = ProtoRegistry.wire.parseFrom(packet.data, ActionGetContent.class);
                        List<ByteString> contents = new ArrayList<>();
                        for (Long actionId : asked.actionid_list) {
                            contents.add(ByteString.of(content(actionId).toByteArray()));
                        }
                        new TcpPacket(105, new ResponseActionContentList.Builder().requestid(asked.requestid)
                                .errcode(0).action_content_list(contents).build().toByteArray()).writeTo(out);
                    } else if (packet.command == 165) {
                        String requestId = ProtoRegistry.wire.parseFrom(packet.data, Logout.class).requestid;
                        new TcpPacket(165, new ResponseCommon.Builder().requestid(requestId).errcode(0).build()
                                .toByteArray()).writeTo(out);
                    }
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        com.dalveren.app.network.NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        return server;
    }

    /** Starts the server and signs in on the login page its route opens, as user 7. */
    public static ServerSocket signIn(AtomicBoolean listing) throws Exception {
        return signIn(startServer(listing), "buyer_07");
    }

    private static ServerSocket signIn(ServerSocket server, String name) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/LOGIN"));
        LoginActivity_ page = Robolectric.buildActivity(LoginActivity_.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        LoginPageTest.type(page, R.id.edtLoginId, name);
        LoginPageTest.type(page, R.id.edtPassword, "secret");
        View login = page.findViewById(R.id.btnLogin);
        assertTrue(login.isShown() && login.isEnabled());
        login.performClick();
        LoginPageTest.awaitFinishing(page);
        assertTrue(page.isFinishing());
        return server;
    }

    /** The action box's screen, built from what its route starts: home hands it to the app's router. */
    private static ActivityController<ActionBoxActivity_> routeToBox() {
        Intent redirect = new Intent(ShopeeApplication.get(), HomeActivity_.class).putExtra("redirect", "action?catid=3");
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, redirect).setup().get();
        Intent box = shadowOf(home).getNextStartedActivity();
        assertEquals(ActionBoxActivity_.class.getName(), box.getComponent().getClassName());
        return Robolectric.buildActivity(ActionBoxActivity_.class, box);
    }

    private static ActivityController<ActionBoxActivity_> openBox() {
        return routeToBox().setup();
    }

    /** The shown rows of a box's list as "title | text | time", once they are the expected ones. */
    public static List<String> rows(View box, List<String> expected) throws InterruptedException {
        RecyclerView list = box.findViewById(R.id.action_required_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 100 && !rows.equals(expected); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            rows.clear();
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                if (row instanceof ActionRequiredItemView && row.isShown()) {
                    rows.add(text(row, R.id.order_label) + " | " + text(row, R.id.order_content) + " | "
                            + text(row, R.id.order_time));
                }
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInBoxListsTheServersActions() throws Exception {
        ServerSocket server = signIn(new AtomicBoolean(true));
        try {
            ActivityController<ActionBoxActivity_> box = openBox();
            View content = box.get().getWindow().getDecorView();
            assertEquals(ROWS, rows(content, ROWS));
            assertFalse(content.findViewById(R.id.ask_login_view).isShown());
            assertFalse(content.findViewById(R.id.progress_wheel).isShown());
            box.pause().stop().destroy();
        } finally {
            LoginPageTest.signOut(server);
        }
    }

    @Test
    public void reopenedBoxShowsTheStoredActionsAtOnce() throws Exception {
        AtomicBoolean listing = new AtomicBoolean(true);
        ServerSocket server = signIn(listing);
        try {
            ActivityController<ActionBoxActivity_> box = openBox();
            assertEquals(ROWS, rows(box.get().getWindow().getDecorView(), ROWS));
            box.pause().stop().destroy();

            // The server lists nothing now: the box shows what it stored, read while the screen is
            // created (here before it starts).
            listing.set(false);
            box = routeToBox().create();
            View wheel = box.get().findViewById(R.id.progress_wheel);
            for (int i = 0; i < 50 && wheel.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            box.start().postCreate(null).resume().visible();
            View content = box.get().getWindow().getDecorView();
            assertEquals(ROWS, rows(content, ROWS));
            assertFalse(content.findViewById(R.id.progress_wheel).isShown());
            box.pause().stop().destroy();
        } finally {
            LoginPageTest.signOut(server);
        }
    }

    @Test
    public void tappedRowOpensItsPage() throws Exception {
        ServerSocket server = signIn(new AtomicBoolean(true));
        try {
            ActivityController<ActionBoxActivity_> box = openBox();
            View content = box.get().getWindow().getDecorView();
            assertEquals(ROWS, rows(content, ROWS));
            View row = ((RecyclerView) content.findViewById(R.id.action_required_list)).getChildAt(0);
            assertTrue(row.isShown() && row.isClickable());
            row.performClick();

            Intent page = shadowOf(box.get()).getNextStartedActivity();
            assertEquals(WebPageActivity_.class.getName(), page.getComponent().getClassName());
            assertEquals("https://mall.marketplace.example/order/detail/?shopid=21&orderid=5501",
                    page.getStringExtra("url"));
            box.pause().stop().destroy();
        } finally {
            LoginPageTest.signOut(server);
        }
    }

    @Test
    public void boxAsksToLogInAgainAfterLogoutThenListsTheNextUsersActions() throws Exception {
        ServerSocket server = signIn(new AtomicBoolean(true));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/ACCOUNT_SETTINGS"));
            MyAccountActivity_ account = Robolectric.buildActivity(MyAccountActivity_.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            View logout = account.findViewById(R.id.btnLogout);
            assertTrue(logout.isShown() && logout.isClickable());
            logout.performClick();
            for (int i = 0; i < 100 && ShopeeApplication.get().component.getUserInfo().isLoggedIn(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(ShopeeApplication.get().component.getUserInfo().isLoggedIn());

            ActivityController<ActionBoxActivity_> box = openBox();
            View content = box.get().getWindow().getDecorView();
            assertTrue(content.findViewById(R.id.ask_login_view).isShown());
            assertFalse(content.findViewById(R.id.action_required_list).isShown());
            box.pause().stop().destroy();

            // Another user signs in: the box lists that user's actions.
            signIn(server, "buyer_08");
            List<String> rows = Arrays.asList("Offer 9202 | For buyer_08 | 1 hour ago",
                    "Offer 9201 | For buyer_08 | 2 hours ago");
            box = openBox();
            assertEquals(rows, rows(box.get().getWindow().getDecorView(), rows));
            box.pause().stop().destroy();
        } finally {
            LoginPageTest.signOut(server);
        }
    }
}
