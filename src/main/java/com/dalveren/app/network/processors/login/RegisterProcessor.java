/*
 * Handles responses for command id 12. Failures, whether from the server or from onMessage, are
 * posted as REGISTER_ERROR through RegisterErrorHelper, which the app component supplies together
 * with the DeviceStore used for the device id. On success the login data is saved and preferences
 * are reloaded. Unless the matching RegisterRequest asked for verification, it then either posts a
 * phone-intercept event or starts a follow-up login with the new token. REGISTER_SUCCESS is posted
 * last, after the auth flow flag is set.
 */
package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.app.network.request.login.BaseLoginRequest;
import com.dalveren.app.network.request.login.RegisterRequest;
import com.dalveren.app.ui.auth2.data.AuthFlowManager;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class RegisterProcessor extends BaseProcessor {

    /**
     * Wraps the error event and holds the DeviceStore that onPacket reads the device id from.
     */
    public static class RegisterErrorHelper {
        public final DeviceStore store;

        public RegisterErrorHelper(DeviceStore store) {
            this.store = store;
        }

        public final void postError(ResponseCommon response) {
            AuthResultData authResultData = new AuthResultData(response.errcode, response.err_message, response);
            EventBus.post("REGISTER_ERROR", new EventBusMessage(authResultData), EventBus.BusType.NETWORK_BUS);
        }
    }

    @Override
    public void onPacket(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkCodec.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);

        cancelRequest(response.requestid);

        RegisterErrorHelper helper = ShopeeApplication.get().appComponent.registerErrorHelper();

        final boolean actionSuccess = response.errcode == 0;

        if (!actionSuccess) {
            helper.postError(response);
        } else {
            // Login data is saved and preferences are reloaded before the token is read below;
            // keep this order when changing the flow.
            AppUtil.saveLoginData(response, 1, null);
            LoginSessionManager.reloadPreferences();

            // The request is removed from the manager here, so the requireVerification flag can
            // only be read through this reference.
            ProtocolRequest request = NetworkRequestManager.getInstance().removeRequest(response.requestid);

            String token = AppUtil.getLoginToken();
            // Skip the follow-up login request when the register request requires verification
            if (!((request instanceof RegisterRequest) && ((RegisterRequest) request).requireVerification)) {
                // When the register intercept config is enabled, a PHONE_INTERCEPT_REGISTER event
                // replaces the automatic follow-up login.
                if (ShopeeApplication.get().appComponent.phoneInterceptConfig().isRegisterInterceptEnabled()) {
                    EventBus.post("PHONE_INTERCEPT_REGISTER", new EventBusMessage(), EventBus.BusType.NETWORK_BUS);
                } else {
                    // Passes the device id from the helper's store, the flag true, and the token
                    // read above.
                    new BaseLoginRequest().init(AppStore.getInstance(), helper.store.getDeviceId(), true, token);
                }
            }

            // The flag is set on every success, including when verification skipped the follow-up
            // login.
            AuthFlowManager.INSTANCE.setCachedFlag(Boolean.TRUE);
            EventBus.post("REGISTER_SUCCESS", new EventBusMessage(response), EventBus.BusType.NETWORK_BUS);
        }
    }

    @Override
    public int cmdId() {
        return 12;
    }

    @Override
    public void onMessage(String requestId) {
        RegisterErrorHelper helper = ShopeeApplication.get().appComponent.registerErrorHelper();
        // The built response has error code -100 and no request id or message.
        ResponseCommon response = new ResponseCommon.Builder().errcode(Integer.valueOf(-100)).build();
        helper.postError(response);
    }

}
