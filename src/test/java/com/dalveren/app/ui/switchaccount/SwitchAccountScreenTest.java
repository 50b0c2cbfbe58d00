package com.dalveren.app.ui.switchaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.UserLoginData;
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_;
import com.dalveren.navigator.NavigationPath;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * SWITCH_ACCOUNT opens the account switcher on the stored logins, the signed-in account first;
 * a tap on another account without a token opens its login page with its name and phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountScreenTest {

    @Test
    public void storedAccountsListedAndAnotherOneOpensItsLogin() {
        ShopeeApplication app = ShopeeApplication.get();
        app.component.getUserInfo().userId = 7;
        app.component.userLoginStore().setUserLoginData(Arrays.asList(
                new UserLoginData(9, null, "ana", null, null, "+34600000001", null, null, 50L),
                new UserLoginData(7, null, "me", "t", true, null, null, null, 10L)));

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

        ViewGroup list = view.rvAccounts;
        assertEquals(3, list.getChildCount());
        assertEquals("me", ((AccountFeatureView) list.getChildAt(0)).getTvName().getText().toString());
        list.getChildAt(1).performClick();

        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginAccountActivity_.class.getName(), login.getComponent().getClassName());
        assertEquals("ana", login.getStringExtra("username"));
        assertEquals("+34600000001", login.getStringExtra("phoneNumber"));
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
