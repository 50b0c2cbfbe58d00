package com.dalveren.app.ui.auth2.password.reset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.NavigationPath;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FORGOT_PASSWORD_BY_EMAIL opens the password reset proxy with the page's e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordByEmailRouteTest {
    @Test
    public void routeHandsTheEmailToTheResetProxy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject data = new JsonObject();
        data.addProperty("email", "a@b.example");
        ShopeeApplication.get().component.navigator().navigateWithData(activity,
                NavigationPath.ofPath("/n/FORGOT_PASSWORD_BY_EMAIL"), data);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPasswordProxyActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("a@b.example", intent.getStringExtra("email"));
    }
}
