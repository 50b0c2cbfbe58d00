package com.dalveren.app.ui.auth.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.network.processors.login.LoginResult;
import com.dalveren.app.network.request.login.SendVcodeRequest;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignupData;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.ErrorToastUtils;
import com.dalveren.protocol.shop.VcodeActionType;

/**
 * The code entry view's presenter: it has the code sent (by SMS, or by a voice call once a code
 * went out), tells the view's resend strategy whether it went out, and closes the screen with the
 * code's token once the entered code is accepted (or once the login by code succeeds); a refused
 * code or a failed send shows the server's message.
 */
public class VerifyPhonePresenter extends BasePresenter<VerifyPhoneView> {
    public Context context;
    public String phoneNumber;
    public String enteredPhone;
    public String countryCode;
    public String sessionToken;

    public final EventBusListener sentListener = message -> onOtpResult(true);
    public final EventBusListener sendFailListener = message -> {
        onOtpResult(false);
        ErrorToastUtils.showToast(((AuthResultData) message.data).message);
    };
    public final EventBusListener verifiedListener = message -> {
        Intent data = new Intent();
        data.putExtra("vcode_token", ((PhoneSignupData) message.data).verificationCode);
        data.putExtra("vcode", enteredPhone);
        close(data);
    };
    public final EventBusListener loginListener = message -> close(new Intent());
    public final EventBusListener failListener = message -> {
        view.clearError();
        ErrorToastUtils.showToast(((AuthResultData) message.data).message);
    };

    public void configureContext(Context context) {
        this.context = context;
    }

    /** Sends the code again: by SMS the first time, by a voice call once a code went out. */
    public void sendOtp(String phone, Context context, String sourceTag, boolean otpSent, String otpSecret, int operation, boolean forced) {
        this.context = context;
        sendOtpWithType(phone, sourceTag, otpSecret, operation, forced,
                otpSent ? VcodeActionType.VOICE.getValue() : VcodeActionType.SMS.getValue());
    }

    public void sendOtpWithType(String phone, String sourceTag, String otpSecret, int operation, boolean forced, int actionType) {
        new SendVcodeRequest(phone, otpSecret, operation).setActionType(actionType, null, false, forced);
    }

    /** Has the code read out in a voice call. */
    public void requestCall(String phone, int operation, String sourceTag) {
        sendOtpWithType(phone, sourceTag, view.otpSecret, operation, false, VcodeActionType.VOICE.getValue());
    }

    private void onOtpResult(boolean success) {
        view.resendStrategy.onOtpResult(new LoginResult(success));
        if (success) {
            view.startCountdown(view.countdown);
        }
    }

    private void close(Intent data) {
        view.clearError();
        Activity activity = view.activity;
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onStart() {
        EventBus.register("SEND_V_CODE_SUCCESS", sentListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SEND_V_CODE_FAIL", sendFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("PHONE_VERIFY_SUCCESS", verifiedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("PHONE_VERIFY_ERROR", failListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("LOGIN_SUCCESS", loginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("LOGIN_FAIL", failListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onStop() {
        EventBus.unregister("SEND_V_CODE_SUCCESS", sentListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SEND_V_CODE_FAIL", sendFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("PHONE_VERIFY_SUCCESS", verifiedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("PHONE_VERIFY_ERROR", failListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LOGIN_SUCCESS", loginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LOGIN_FAIL", failListener, EventBus.BusType.NETWORK_BUS);
    }
}
