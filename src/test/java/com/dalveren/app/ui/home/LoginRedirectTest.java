package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.auth2.login.LoginPageTest;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.app.ui.chat2.block.BlockedUserActivity_;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

/**
 * A signed-out user asks the home screen for a route that needs login (from home, or by a redirect
 * that starts home or comes to it): the login page opens, and once a login on it succeeded, home
 * opens the route's screen; a cancelled login opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRedirectTest {

    private ActivityController<HomeActivity_> home;

    /** Opens home, asks for the blocked users' page and opens the login page it leads to. */
    private LoginActivity_ askForBlockedUsers() {
        home = Robolectric.buildActivity(HomeActivity_.class).setup();
        shadowOf(home.get()).clearNextStartedActivities();
        ShopeeApplication.get().component.navigator().navigateTo(home.get(), NavigationPath.ofPath("n/BLOCKED_USERS"));
        return loginPage();
    }

    /** Opens the login page home has just started, over the paused home. */
    private LoginActivity_ loginPage() {
        Intent login = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        home.pause();
        return Robolectric.buildActivity(LoginActivity_.class, login).setup().get();
    }

    /** A notification's redirect starts home or comes to the running home as a new intent. */
    private static Intent redirect(String path) {
        return new Intent(ShopeeApplication.get(), HomeActivity_.class).putExtra("redirect", path);
    }

    /** The login page {@code ask} leads to signs in; back on home, the screen asked for opens, once. */
    private void assertLoginOpens(Supplier<LoginActivity_> ask, Class<?> screen) throws Exception {
        // A loopback server stands for the chat server and accepts the login.
        BlockingQueue<Integer> afterLogin = new LinkedBlockingQueue<>();
        ServerSocket server = LoginPageTest.startLoginServer(0, afterLogin);
        try {
            LoginActivity_ page = ask.get();
            LoginPageTest.type(page, R.id.edtLoginId, "buyer_01");
            LoginPageTest.type(page, R.id.edtPassword, "secret");
            page.findViewById(R.id.btnLogin).performClick();
            LoginPageTest.awaitFinishing(page);
            assertTrue(page.isFinishing());

            home.resume();
            assertEquals(screen.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(home.get()).getNextStartedActivity());
            assertNull(ReactApplication.pendingUrl);
            // The sign-in's follow-ups go out before the user is signed out again.
            LoginPageTest.followUps(afterLogin);
        } finally {
            LoginPageTest.signOut(server);
        }
    }

    @After
    public void dropPending() {
        ReactApplication.pendingUrl = null;
    }

    @Test
    public void loginOpensThePageAskedFor() throws Exception {
        assertLoginOpens(this::askForBlockedUsers, BlockedUserActivity_.class);
    }

    @Test
    public void loginOpensThePageARedirectStartingHomeAskedFor() throws Exception {
        assertLoginOpens(() -> {
            home = Robolectric.buildActivity(HomeActivity_.class, redirect("home?apprl=n%2FBLOCKED_USERS")).setup();
            return loginPage();
        }, BlockedUserActivity_.class);
    }

    @Test
    public void loginOpensThePageARedirectToRunningHomeAskedFor() throws Exception {
        assertLoginOpens(() -> {
            home = Robolectric.buildActivity(HomeActivity_.class).setup();
            // As on a device, the new intent comes between a pause and a resume.
            home.pause().newIntent(redirect("home?apprl=n%2FSTATUS_LIST")).resume();
            return loginPage();
        }, ChatListActivity_.class);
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
