package com.dalveren.app.ui.switchaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.data.viewmodel.UserLoginData;
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_;
import com.dalveren.app.ui.auth2.login.LoginPageTest;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * SWITCH_ACCOUNT opens the account switcher on the stored logins, the signed-in account first;
 * a tap on another account without a token opens its login page with its name and phone; one with
 * a token has it checked: a refused token (4) drops the account, an accepted one signs it in and
 * the app starts again on the "me" tab, with that account's id and token kept in the login store.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountScreenTest {

    /** Signed in as "me" (7) with the other stored logins, opens SWITCH_ACCOUNT. */
    private static SwitchAccountView open(UserLoginData... others) {
        ShopeeApplication app = ShopeeApplication.get();
        app.component.getUserInfo().userId = 7;
        List<UserLoginData> logins = new ArrayList<>(Arrays.asList(others));
        logins.add(new UserLoginData(7, null, "me", "t", true, null, null, null, 10L));
        app.component.userLoginStore().setUserLoginData(logins);

        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject params = new JsonObject();
        params.addProperty("checkAccountListSize", false);
        app.component.navigator().navigateWithData(start, NavigationPath.ofPath("/n/SWITCH_ACCOUNT"), params);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(SwitchAccountActivity_.class.getName(), intent.getComponent().getClassName());
        SwitchAccountActivity_ screen = Robolectric.buildActivity(SwitchAccountActivity_.class, intent).setup().get();
        SwitchAccountView view = find(screen.getWindow().getDecorView(), SwitchAccountView.class);
        assertNotNull(view);
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void storedAccountsListedAndAnotherOneOpensItsLogin() {
        SwitchAccountView view = open(new UserLoginData(9, null, "ana", null, null, "+34600000001", null, null, 50L));
        SwitchAccountActivity_ screen = (SwitchAccountActivity_) view.getContext();

        ViewGroup list = view.rvAccounts;
        assertEquals(3, list.getChildCount());
        assertEquals("me", ((AccountFeatureView) list.getChildAt(0)).getTvName().getText().toString());
        list.getChildAt(1).performClick();

        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginAccountActivity_.class.getName(), login.getComponent().getClassName());
        assertEquals("ana", login.getStringExtra("username"));
        assertEquals("+34600000001", login.getStringExtra("phoneNumber"));
    }

    @Test
    public void aRefusedTokenDropsItsRowAndAnAcceptedOneRestartsAsThatAccount() throws Exception {
        // The server refuses the first token check (code 4) and signs the next in as 4242.
        ServerSocket server = LoginPageTest.startLoginServer(1, 4, new LinkedBlockingQueue<>());
        try {
            long now = System.currentTimeMillis();
            SwitchAccountView view = open(new UserLoginData(9, null, "ana", "old", null, null, null, null, now),
                    new UserLoginData(4242, null, "buyer_01", "t0k", null, null, null, null, now - 1));
            RecyclerView list = view.rvAccounts;
            list.getChildAt(1).performClick();
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 4; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(3, list.getAdapter().getItemCount());
            assertNull(ShopeeApplication.get().component.userLoginStore().findUserLoginData(9));

            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            ShadowApplication app = shadowOf(ShopeeApplication.get());
            for (int i = 0; i < 100 && app.peekNextStartedActivity() == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            Intent home = app.getNextStartedActivity();
            assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
            assertEquals("me", home.getStringExtra("tabId"));
            assertEquals(ShopeeApplication.get().getString(R.string.sp_label_switched_account), home.getStringExtra("message"));
            assertEquals(4242, ShopeeApplication.get().component.getLoginStore().getUserInfo().userId);
            assertEquals(4242, (int) AppStore.getInstance().userId().getOr(0));
            assertEquals("t0k", AppStore.getInstance().getTokenPrefs().getOr(""));
        } finally {
            LoginPageTest.signOut(server);
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
