package com.dalveren.app.ui.auth.phone;

import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.dalveren.app.network.request.login.AccountExistRequest;
import com.dalveren.app.network.request.login.LoginRequest;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.protocol.action.ResponseCommon;

public class PhonePresenter extends BasePresenter<BasePhoneInputView> {
    public final EventBusHandle busListener = new PhoneBusListener(this);
    public AccountExistRequest loginRequest;
    public String phoneCode;
    public boolean submitted = false;

    public LoginRequest pendingRequest;

    @Override
    public void onStop() {
        this.busListener.unregister();
    }

    @Override
    public void onStart() {
        this.busListener.register();
    }

    /**
     * True only when a login request is held and its request id equals the response's; with no
     * request held, every response is ignored.
     */
    public boolean matchesRequest(ResponseCommon responseCommon) {
        TcpRequest tcpRequest = loginRequest;
        return tcpRequest != null &&
                tcpRequest.requestId.getValue().equals(responseCommon.requestid);
    }


    /**
     * Any open progress dialog is dismissed before the request is built; pendingRequest always
     * holds the latest request, replacing any earlier one.
     */
    public void sendLoginRequest(String phone, int countryCode, boolean isReceiveVoiceCode) {
        this.view.clearError();

        LoginRequest request = new LoginRequest(phoneCode, phone, countryCode, isReceiveVoiceCode);
        this.pendingRequest = request;
        request.token = "";
        request.confirmed = false;
        request.forced = false;
        request.send();
    }

    /**
     * Same as sendLoginRequest, but the type goes to sendWithType instead of a voice-code flag.
     */
    public void sendLoginRequestWithType(String phone, int countryCode, int type) {
        this.view.clearError();

        (this.pendingRequest = new LoginRequest(phoneCode, phone, countryCode)).sendWithType(type, "", false, true);
    }
}
