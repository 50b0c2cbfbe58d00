package com.dalveren.app.ui.auth.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.network.processors.login.SendVCodeSuccessData;
import com.dalveren.app.network.request.login.SendVcodeRequest;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignupData;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.es.R;
import com.dalveren.phonenumber.PhoneNumberData;
import com.dalveren.protocol.action.SendVcode;
import com.dalveren.protocol.shop.VcodeActionType;
import com.dalveren.protocol.shop.VcodeOperationType;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;

/**
 * The legacy phone screens, built over the login component: the ask-phone screen has a code sent
 * to the typed number for its operation and seed and opens the verify screen once it is out; the
 * verify screen shows where the code went, has the typed code checked and closes with the code's
 * token; a new code can be asked for once the countdown is out, by a voice call after an SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyTest {
    private static final int OPERATION = VcodeOperationType.ACCOUNT_LOGIN.getValue();

    private static SendVcodeRequest sentCodeRequest() {
        for (TcpRequest request : NetworkManager.getInstance().requests.values()) {
            if (request instanceof SendVcodeRequest) return (SendVcodeRequest) request;
        }
        return null;
    }

    @Test
    public void askedNumberGetsACodeAndOpensTheVerifyScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAskActivity_.class);
        intent.putExtra("otpOperation", OPERATION);
        intent.putExtra("otpSeed", "seed-1");
        NetworkManager.getInstance().requests.clear();
        ActivityController<PhoneAskActivity_> controller = Robolectric.buildActivity(PhoneAskActivity_.class, intent).setup();
        PhoneAskActivity_ page = controller.get();

        ((EditText) page.findViewById(R.id.phone_number)).setText("612345678");
        page.findViewById(R.id.continue_btn).performClick();
        EventBus.post("CHECK_NUMBER_VALID", new EventBusMessage(new PhoneNumberData(PhoneNumberData.ResultType.RESPONSE)),
                EventBus.BusType.NETWORK_BUS);
        SendVcodeRequest request = sentCodeRequest();
        SendVcode message = (SendVcode) request.buildMessage();
        assertEquals("612345678", message.phone);
        assertEquals("seed-1", message.otp_seed);
        assertEquals(Integer.valueOf(OPERATION), message.operation);

        EventBus.post("SEND_V_CODE_SUCCESS", new EventBusMessage(new SendVCodeSuccessData(request.requestId.asString(),
                false, 1, Collections.emptyList(), null, "", null, null, null)), EventBus.BusType.NETWORK_BUS);
        ShadowActivity.IntentForResult verify = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(6, verify.requestCode);
        assertEquals(VerifyPhoneActivity_.class.getName(), verify.intent.getComponent().getClassName());
        assertEquals("seed-1", verify.intent.getStringExtra("otpSecret"));
        controller.pause().stop().destroy();
    }

    private static ActivityController<VerifyPhoneActivity_> openVerifyScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneActivity_.class);
        intent.putExtra("phoneNumber", "612345678");
        intent.putExtra("otpSecret", "seed-1");
        intent.putExtra("maxLength", OPERATION);
        intent.putExtra("finishOnBack", true);
        return Robolectric.buildActivity(VerifyPhoneActivity_.class, intent).setup();
    }

    @Test
    public void typedCodeIsCheckedAndItsTokenClosesTheScreen() {
        ActivityController<VerifyPhoneActivity_> controller = openVerifyScreen();
        VerifyPhoneActivity_ page = controller.get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.hint_view).getVisibility());
        assertFalse(page.findViewById(R.id.resend_btn).isEnabled());

        // An empty code is refused before anything is sent.
        page.findViewById(R.id.verify_btn).performClick();
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.verify_code)).setText("123456");
        page.findViewById(R.id.verify_btn).performClick();
        assertEquals("123456", page.view.presenter.enteredPhone);
        EventBus.post("PHONE_VERIFY_SUCCESS", new EventBusMessage(new PhoneSignupData(null, 0, null, "code-token")),
                EventBus.BusType.NETWORK_BUS);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("code-token", shadowOf(page).getResultIntent().getStringExtra("vcode_token"));
        controller.pause().stop().destroy();
    }

    @Test
    public void resendWaitsForTheCountdownThenCallsAndAFailedSendHidesTheHint() {
        ActivityController<VerifyPhoneActivity_> controller = openVerifyScreen();
        VerifyPhoneActivity_ page = controller.get();
        View resend = page.findViewById(R.id.resend_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(resend.isEnabled());

        NetworkManager.getInstance().requests.clear();
        resend.performClick();
        SendVcode message = (SendVcode) sentCodeRequest().buildMessage();
        assertEquals("seed-1", message.otp_seed);
        assertEquals(Integer.valueOf(VcodeActionType.VOICE.getValue()), message.action_type);

        EventBus.post("SEND_V_CODE_FAIL", new EventBusMessage(new AuthResultData(5, "Too many codes", null)),
                EventBus.BusType.NETWORK_BUS);
        assertEquals(View.GONE, page.findViewById(R.id.hint_view).getVisibility());
        controller.pause().stop().destroy();
    }
}
