package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.chat2.block.BlockedUserActivity_;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.design.edittext.CustomRobotoEditText;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.protocol.shop.Account;
import com.dalveren.protocol.action.ResponseCommon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A signed-out user asks the home screen for a route that needs login: the login page opens, and
 * once a login on it succeeded, home opens the route's screen; a cancelled login opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRedirectTest {

    private ActivityController<HomeActivity_> home;

    /** Opens home, asks for the blocked users' page and opens the login page it leads to. */
    private LoginActivity_ askForBlockedUsers() {
        home = Robolectric.buildActivity(HomeActivity_.class).setup();
        shadowOf(home.get()).clearNextStartedActivities();
        ShopeeApplication.get().component.navigator().navigateTo(home.get(), NavigationPath.ofPath("n/BLOCKED_USERS"));
        Intent login = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        home.pause();
        NetworkManager.getInstance().requests.clear();
        return Robolectric.buildActivity(LoginActivity_.class, login).setup().get();
    }

    @After
    public void dropPending() {
        ReactApplication.pendingUrl = null;
    }

    @Test
    public void loginOpensThePageAskedFor() throws Exception {
        LoginActivity_ page = askForBlockedUsers();
        ((CustomRobotoEditText) page.findViewById(R.id.edtLoginId)).getEditText().setText("buyer_01");
        ((CustomRobotoEditText) page.findViewById(R.id.edtPassword)).getEditText().setText("secret");
        page.findViewById(R.id.btnLogin).performClick();

        // The server accepts the login over the TCP link.
        TcpRequest request = NetworkManager.getInstance().requests.values().iterator().next();
        ResponseCommon reply = new ResponseCommon.Builder().requestid(request.requestId.asString()).errcode(0)
                .userid(42).token("tk").acc(new Account.Builder().username("buyer_01").build()).build();
        PacketRegistry.getInstance().onPacket(new TcpPacket(13, reply.toByteArray()));
        assertEquals(true, page.isFinishing());

        home.resume();
        assertEquals(BlockedUserActivity_.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(ReactApplication.pendingUrl);
    }

    @Test
    public void cancelledLoginOpensNothing() {
        LoginActivity_ page = askForBlockedUsers();
        page.onBackPressed();

        home.resume();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        assertNull(ReactApplication.pendingUrl);
    }
}
