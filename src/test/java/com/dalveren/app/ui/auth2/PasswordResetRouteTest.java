package com.dalveren.app.ui.auth2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.login.SendVcodeRequest;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.protocol.action.SendVcode;
import com.dalveren.protocol.shop.VcodeOperationType;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FORGOT_PASSWORD opens the reset page; continuing has a password-reset code sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetRouteTest {
    @Test
    public void forgotPasswordSendsResetCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject data = new JsonObject();
        data.addProperty("accountInfo", "0612345678");
        ShopeeApplication.get().component.navigator().navigateWithData(activity,
                NavigationPath.ofPath("/n/FORGOT_PASSWORD"), data);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPasswordActivity_.class.getName(), intent.getComponent().getClassName());

        ResetPasswordActivity_ page = Robolectric.buildActivity(ResetPasswordActivity_.class, intent).setup().get();
        NetworkManager.getInstance().requests.clear();
        page.resetPassword();

        SendVcodeRequest sent = null;
        for (TcpRequest request : NetworkManager.getInstance().requests.values()) {
            if (request instanceof SendVcodeRequest) sent = (SendVcodeRequest) request;
        }
        SendVcode message = (SendVcode) sent.buildMessage();
        assertEquals(Integer.valueOf(VcodeOperationType.ACCOUNT_FORGET_PASSWORD.getValue()), message.operation);
    }
}
