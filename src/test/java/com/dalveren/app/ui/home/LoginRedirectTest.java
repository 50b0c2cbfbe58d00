package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.chat2.block.BlockedUserActivity_;
import com.dalveren.design.edittext.CustomRobotoEditText;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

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
        return Robolectric.buildActivity(LoginActivity_.class, login).setup().get();
    }

    @After
    public void dropPending() {
        ReactApplication.pendingUrl = null;
    }

    @Test
    public void loginOpensThePageAskedFor() {
        LoginActivity_ page = askForBlockedUsers();
        ((CustomRobotoEditText) page.findViewById(R.id.edtLoginId)).getEditText().setText("buyer_01");
        ((CustomRobotoEditText) page.findViewById(R.id.edtPassword)).getEditText().setText("secret");
        page.findViewById(R.id.btnLogin).performClick();

        // The login is accepted: the account is the app's user now, and the login processor tells the
        // screens (a real login reply leaves its account in process-wide stores for later tests).
        ShopeeApplication.get().appUserComponent.getUserInfo().userId = 42;
        EventBus.post("LOGIN_SUCCESS", new EventBusMessage(), EventBus.BusType.NETWORK_BUS);
        assertTrue(page.isFinishing());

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
