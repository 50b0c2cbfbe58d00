package com.dalveren.app.apprl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.web.protocol.LoginPageData;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.navigator.NavigationPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The login page's route, as AppRouter navigates to it under RN routing, opens the login screen for a result. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageRouteTest {
    @Test
    public void loginPagePathOpensTheLoginScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginPageData data = new LoginPageData(7, true, "switch_account", null);

        ShopeeApplication.get().component.navigator().navigateWithData(activity,
                NavigationPath.ofPath("n/LOGIN_PAGE"), JsonHolder.gson.toJsonTree(data).getAsJsonObject());

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity_.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        assertEquals(7, started.intent.getIntExtra("switchAccountUserId", 0));
        assertTrue(started.intent.getBooleanExtra("skipCloseOnLogin", false));
        assertEquals("switch_account", started.intent.getStringExtra("fromSource"));
    }
}
