/*
 * Presenter for the phone entry view. onStart and onStop register and unregister an event-bus
 * listener. Each send method hides the view's error dialog, builds a SendVcodeRequest, keeps it in
 * pendingRequest and sets its action type. view must be set before any send method runs.
 */
package com.dalveren.app.ui.auth.phone;

import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.dalveren.app.network.request.login.AccountExistRequest;
import com.dalveren.app.network.request.login.SendVcodeRequest;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.protocol.action.ResponseCommon;

public class PhonePresenter extends BasePresenter<BasePhoneInputView> {
    /**
     * Created with this presenter and registered only between onStart and onStop.
     */
    public final EventBusHandle busListener = new PhoneBusListener(this);
    public AccountExistRequest loginRequest;
    public String phoneCode;
    public boolean submitted = false;

    public SendVcodeRequest pendingRequest;

    @Override
    public void onStop() {
        this.busListener.unregister();
    }

    @Override
    public void onStart() {
        this.busListener.register();
    }

    /**
     * Returns true only when loginRequest is set and its request id string equals the response's
     * requestid; a null loginRequest gives false.
     */
    public boolean matchesRequest(ResponseCommon responseCommon) {
        TcpRequest tcpRequest = loginRequest;
        return tcpRequest != null &&
                tcpRequest.requestId.asString().equals(responseCommon.requestid);
    }


    public void sendLoginRequest(String phone, int countryCode, boolean isReceiveVoiceCode) {
        this.view.clearError();

        SendVcodeRequest request = new SendVcodeRequest(phoneCode, phone, countryCode, isReceiveVoiceCode);
        this.pendingRequest = request;
        // Uses type -1 and false as the last flag, while sendLoginRequestWithType passes the
        // caller's type and true.
        request.setActionType(-1, "", false, false);
    }

    /**
     * Same as sendLoginRequest, but the type goes to setActionType instead of a voice-code flag.
     */
    public void sendLoginRequestWithType(String phone, int countryCode, int type) {
        this.view.clearError();

        (this.pendingRequest = new SendVcodeRequest(phoneCode, phone, countryCode)).setActionType(type, "", false, true);
    }

    /** Has the code sent again by the channel picked in the channel selection. */
    public void requestOtp(String phone, String otpSeed, int channel) {
        // Reads countryCode from the attached view, so view must be set first.
        sendLoginRequestWithType(otpSeed, view.countryCode, channel);
    }
}
