package com.dalveren.app.network.request;

import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.processors.data.AuthResultData;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Checks the signed-in user's password (its hash) with the account server and answers on the
 * network bus: CHECK_PASSWORD_SUCCESS, or CHECK_PASSWORD_FAIL with the server's error (-100 when
 * no answer came).
 */
public class VerifyPasswordRequest {
    public String passwordHash;

    public void send() {
        AccountApi api = ShopeeApplication.get().component.getAccountApi();
        JsonObject body = new JsonObject();
        body.addProperty("password", passwordHash);
        BackgroundExecutor.execute(() -> PasswordReplies.post(PasswordReplies.call(api.checkPassword(body)),
            "CHECK_PASSWORD_SUCCESS", "CHECK_PASSWORD_FAIL"));
    }

    /** Runs an account call and posts its answer as a success event or a failure event. */
    static final class PasswordReplies {
        static BaseResponse call(retrofit2.Call<BaseResponse> call) {
            try {
                return call.execute().body();
            } catch (Exception e) {
                return null;
            }
        }

        static void post(BaseResponse response, String successEvent, String failEvent) {
            if (response != null && response.isSuccess()) {
                EventBus.post(successEvent, new EventBusMessage(response), EventBus.BusType.NETWORK_BUS);
            } else {
                int errorCode = response != null ? response.getErrorCode() : -100;
                String message = response != null ? response.getErrorMsg() : null;
                EventBus.post(failEvent, new EventBusMessage(new AuthResultData(errorCode, message, response)),
                    EventBus.BusType.NETWORK_BUS);
            }
        }
    }
}
