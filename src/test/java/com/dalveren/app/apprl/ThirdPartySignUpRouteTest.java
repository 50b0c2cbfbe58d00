package com.dalveren.app.apprl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.login.GoogleLoginRequest;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.design.edittext.CustomRobotoEditText;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * GOOGLE_REGISTRATION opens the third-party sign-up page; signing up sends the Google login with
 * the chosen username and the Google account's token.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignUpRouteTest {
    @Test
    public void googleSignUpSendsTheGoogleLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject account = new JsonObject();
        account.addProperty("identityToken", "id-token");
        account.addProperty("email", "ann@example.com");
        account.addProperty("displayName", "Ann");
        account.addProperty("photoUrl", "");
        JsonObject data = new JsonObject();
        data.add("authData", account);
        data.addProperty("fromSource", "login");
        ShopeeApplication.get().component.navigator().navigateWithData(activity,
                NavigationPath.ofPath("/n/GOOGLE_REGISTRATION"), data);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdPartySignUpActivity_.class.getName(), intent.getComponent().getClassName());

        ThirdPartySignUpActivity_ page = Robolectric.buildActivity(ThirdPartySignUpActivity_.class, intent).setup().get();
        ((CustomRobotoEditText) page.findViewById(R.id.edtUsername)).getEditText().setText("ann_lee");
        NetworkManager.getInstance().requests.clear();
        page.findViewById(R.id.btnSignUp).performClick();

        GoogleLoginRequest sent = null;
        for (TcpRequest request : NetworkManager.getInstance().requests.values()) {
            if (request instanceof GoogleLoginRequest) sent = (GoogleLoginRequest) request;
        }
        assertNotNull(sent);
        assertEquals("ann_lee", sent.getUsername());
        assertEquals("id-token", sent.getIdentityToken());
    }
}
