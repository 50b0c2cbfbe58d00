package com.dalveren.app.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.auth.password.CheckPasswordActivity_;
import com.dalveren.app.ui.auth.password.SetNewPasswordActivity_;
import com.dalveren.app.ui.setting.account.SingleEntrySettingActivity_;
import com.dalveren.navigator.NavigationPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start registers the e-mail update route: it asks for the password first, and the checked
 * password opens the e-mail settings; the password change opens the new-password page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateEmailRouteTest {
    /** Opens the proxy for the action and answers its password check. */
    private static IsAuthProxyActivity_ checked(Intent proxyIntent, int resultCode) {
        IsAuthProxyActivity_ proxy = Robolectric.buildActivity(IsAuthProxyActivity_.class, proxyIntent).setup().get();
        ShadowActivity.IntentForResult check = shadowOf(proxy).getNextStartedActivityForResult();
        assertEquals(CheckPasswordActivity_.class.getName(), check.intent.getComponent().getClassName());
        shadowOf(proxy).getNextStartedActivity();
        shadowOf(proxy).receiveResult(check.intent, resultCode, new Intent().putExtra("password", "secret1"));
        assertTrue(proxy.isFinishing());
        return proxy;
    }

    @Test
    public void routeChecksThePasswordThenOpensTheEmailSettings() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/UPDATE_EMAIL_FLOW"));
        Intent proxyIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IsAuthProxyActivity_.class.getName(), proxyIntent.getComponent().getClassName());
        assertEquals(1, proxyIntent.getIntExtra("authAction", 0));

        IsAuthProxyActivity_ proxy = checked(proxyIntent, Activity.RESULT_OK);
        Intent settings = shadowOf(proxy).getNextStartedActivity();
        assertEquals(SingleEntrySettingActivity_.class.getName(), settings.getComponent().getClassName());
        assertEquals(0, settings.getIntExtra("settingType", -1));
        assertEquals("secret1", settings.getStringExtra("password"));
    }

    @Test
    public void passwordChangeOpensTheNewPasswordPageAndALeftCheckNothing() {
        Intent change = new Intent().putExtra("authAction", 2);
        IsAuthProxyActivity_ proxy = checked(change, Activity.RESULT_OK);
        Intent next = shadowOf(proxy).getNextStartedActivity();
        assertEquals(SetNewPasswordActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("secret1", next.getStringExtra("oldPassword"));

        IsAuthProxyActivity_ left = checked(new Intent().putExtra("authAction", 1), Activity.RESULT_CANCELED);
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}
