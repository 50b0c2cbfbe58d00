package com.dalveren.app.apprl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.auth2.signup.SignUpActivity_;
import com.dalveren.app.ui.auth2.signup2.SignUp2Activity_;
import com.dalveren.app.ui.auth2.signup2.config.SignUpConfig;
import com.dalveren.navigator.NavigationPath;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start registers the sign-up routes: the app's navigator opens the sign-up screen by them. */
@RunWith(RobolectricTestRunner.class)
public class SignUpRouteTest {
    @Test
    public void signUpPathsOpenTheSignUpScreen() {
        String signUp = (SignUpConfig.getUseSignUp2() ? SignUp2Activity_.class : SignUpActivity_.class).getName();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/SIGNUP"));
        assertEquals(signUp, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        JsonObject data = new JsonObject();
        data.addProperty("isFromSignInPage", true);
        data.addProperty("fromSource", "login");
        ShopeeApplication.get().component.navigator().navigateWithData(activity,
                NavigationPath.ofPath("/n/PHONE_REGISTRATION"), data);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(signUp, intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isFromSignInPage", false));
        assertEquals("login", intent.getStringExtra("fromSource"));
    }
}
