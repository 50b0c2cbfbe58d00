package com.dalveren.app.ui.auth2.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.login.SendVcodeRequest;
import com.dalveren.app.ui.auth2.data.AuthFlowManager;
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_;
import com.dalveren.app.ui.auth2.signup2.config.SignUpConfig;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.design.edittext.CustomRobotoEditText;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.protocol.action.SendVcode;
import com.dalveren.protocol.shop.VcodeOperationType;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With the newer sign-up screen off, the SIGNUP route opens the sign-up page with the sign-up
 * form: a valid phone number has a sign-up code sent and the OTP page opened; an invalid one sends
 * nothing. The wallet box sets the pending wallet activation, which leaving the page clears.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpFormTest {

    @Before
    public void useTheSignUpForm() {
        SignUpConfig.setUseSignUp2(false);
        // The system starts the manifest's providers with the process; the Facebook SDK's starts it.
        RuntimeEnvironment.getApplication().getContentResolver().getType(
                Uri.parse("content://com.dalveren.es.FacebookInitProvider"));
    }

    @After
    public void restoreTheSignUpScreen() {
        SignUpConfig.setUseSignUp2(true);
        AuthFlowManager.INSTANCE.setPendingFlag(false);
    }

    private SignUpActivity_ openSignUpPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/SIGNUP"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpActivity_.class.getName(), intent.getComponent().getClassName());
        NetworkManager.getInstance().requests.clear();
        return Robolectric.buildActivity(SignUpActivity_.class, intent).setup().get();
    }

    private static SendVcodeRequest sentCodeRequest() {
        for (TcpRequest request : NetworkManager.getInstance().requests.values()) {
            if (request instanceof SendVcodeRequest) return (SendVcodeRequest) request;
        }
        return null;
    }

    @Test
    public void validNumberSendsASignUpCodeAndOpensTheOtpPage() {
        SignUpActivity_ page = openSignUpPage();
        TextView next = page.findViewById(R.id.btnContinue);
        assertFalse(next.isEnabled());
        ((CustomRobotoEditText) page.findViewById(R.id.etPhoneNumber)).getEditText().setText("612345678");
        assertTrue(next.isEnabled());

        ((CheckBox) page.findViewById(R.id.cbActivateWallet)).setChecked(true);
        assertTrue(AuthFlowManager.INSTANCE.getPendingFlag());

        next.performClick();
        SendVcodeRequest request = sentCodeRequest();
        assertEquals("612345678", request.getPhone());
        SendVcode message = (SendVcode) request.buildMessage();
        assertEquals(Integer.valueOf(VcodeOperationType.ACCOUNT_REGISTER.getValue()), message.operation);

        EventBus.post("SEND_V_CODE_SUCCESS", new EventBusMessage(), EventBus.BusType.NETWORK_BUS);
        assertEquals(VerifyOtpActivity_.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.onBackPressed();
        assertFalse(AuthFlowManager.INSTANCE.getPendingFlag());
    }

    @Test
    public void invalidNumberSendsNothing() {
        SignUpActivity_ page = openSignUpPage();
        ((CustomRobotoEditText) page.findViewById(R.id.etPhoneNumber)).getEditText().setText("123");
        page.findViewById(R.id.btnContinue).performClick();
        assertNull(sentCodeRequest());
        assertFalse(page.isFinishing());
    }
}
