package com.dalveren.app.ui.auth.phone;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.network.processors.login.SendVCodeSuccessData;
import com.dalveren.app.util.ErrorToastUtils;
import com.dalveren.app.util.PhoneNumberHelper;

/**
 * The phone input's bus listeners: once the number check answers after a submit, a valid number
 * has its code sent; once the code is out, the verify screen opens (request 6) with the number,
 * the code's seed and operation; a failed send shows the server's message.
 */
public class PhoneBusListener implements EventBusHandle {
    public final PhonePresenter presenter;

    public final EventBusListener checkedListener = message -> {
        PhonePresenter presenter = PhoneBusListener.this.presenter;
        if (!presenter.submitted) {
            return;
        }
        presenter.submitted = false;
        BasePhoneInputView view = presenter.view;
        String phone = view.phoneEditText.getText().toString().trim();
        if (PhoneNumberHelper.isValidPhoneNumber(phone)) {
            presenter.phoneCode = phone;
            presenter.sendLoginRequest(view.phoneNumber, view.countryCode, false);
        } else {
            view.phoneEditText.validate();
        }
    };

    public final EventBusListener sentListener = message -> {
        PhonePresenter presenter = PhoneBusListener.this.presenter;
        SendVCodeSuccessData data = (SendVCodeSuccessData) message.data;
        if (presenter.pendingRequest == null || data == null
                || !presenter.pendingRequest.requestId.asString().equals(data.getRequestId())) {
            return;
        }
        BasePhoneInputView view = presenter.view;
        Activity activity = (Activity) view.getContext();
        Intent intent = new Intent(activity, VerifyPhoneActivity_.class);
        intent.putExtra("phoneNumber", presenter.phoneCode);
        intent.putExtra("otpSecret", view.phoneNumber);
        intent.putExtra("maxLength", view.countryCode);
        intent.putExtra("requestType", view.requestType);
        intent.putExtra("sessionToken", view.sessionToken);
        intent.putExtra("finishOnBack", true);
        activity.startActivityForResult(intent, 6);
    };

    public final EventBusListener sendFailListener = message -> {
        PhoneBusListener.this.presenter.view.clearError();
        ErrorToastUtils.showToast(((AuthResultData) message.data).message);
    };

    public PhoneBusListener(PhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("CHECK_NUMBER_VALID", checkedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SEND_V_CODE_SUCCESS", sentListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SEND_V_CODE_FAIL", sendFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("CHECK_NUMBER_VALID", checkedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SEND_V_CODE_SUCCESS", sentListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SEND_V_CODE_FAIL", sendFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
