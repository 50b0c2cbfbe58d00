package com.dalveren.app.ui.auth2.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.login.UsernameLoginRequest;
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
 * The route LOGIN_ACCOUNT_PAGE opens the login page of a stored account: its login id is the
 * account's phone number, else its username, and a password logs that account in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountScreenTest {

    private LoginAccountActivity_ open(String username, String phoneNumber) {
        JsonObject data = new JsonObject();
        data.addProperty("username", username);
        data.addProperty("phoneNumber", phoneNumber);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator()
                .navigateWithData(activity, NavigationPath.ofPath("/n/LOGIN_ACCOUNT_PAGE"), data);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginAccountActivity_.class.getName(), intent.getComponent().getClassName());
        NetworkManager.getInstance().requests.clear();
        return Robolectric.buildActivity(LoginAccountActivity_.class, intent).setup().get();
    }

    private static String text(Activity page, int fieldId) {
        return ((CustomRobotoEditText) page.findViewById(fieldId)).getEditText().getText().toString();
    }

    @Test
    public void storedAccountLogsInWithItsPhoneElseItsUsername() {
        assertEquals("612345678", text(open("buyer_01", "612345678"), R.id.edtLoginId));

        LoginAccountActivity_ page = open("buyer_01", null);
        assertEquals("buyer_01", text(page, R.id.edtLoginId));
        ((CustomRobotoEditText) page.findViewById(R.id.edtPassword)).getEditText().setText("secret");
        page.findViewById(R.id.btnLogin).performClick();
        UsernameLoginRequest sent = null;
        for (TcpRequest request : NetworkManager.getInstance().requests.values()) {
            if (request instanceof UsernameLoginRequest) sent = (UsernameLoginRequest) request;
        }
        assertEquals("buyer_01", sent.username);
    }
}
