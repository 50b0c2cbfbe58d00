/*
 * Submit handler for phone verification. Once the input validates, it records the stored and
 * entered phone numbers on the presenter, sends one of three requests chosen by login type, shows
 * progress, then logs a verify tracking target. loginType 5 prepares an OTP login, 0 runs a code
 * check with the tracking scenario, and any other value, for example 3, sends a code verification
 * carrying the login flag.
 */
package com.dalveren.app.ui.auth.phone;

import android.view.View;

import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.network.request.VcodeCheckRequest;
import com.dalveren.app.network.request.VcodeVerifyRequest;
import com.dalveren.app.network.request.login.VcodeLoginRequest2;
import com.dalveren.app.tracking.TrackingSettings;

public final class VerifyClickListener implements View.OnClickListener {
    public final VerifyPhoneView view;

    @Override
    public final void onClick(View it ) {
        // An invalid entry does nothing at all, not even tracking.
        if(view.phoneEditText.validate()) {
            // name is the view's stored phone number, while each branch separately trims the text
            // the user typed; both values are kept on the presenter.
            String name = view.phoneNumber;
            switch (view.loginType) {
                case 5: {
                    VerifyPhonePresenter presenter = view.presenter;
                    String phoneNumber = view.phoneEditText.getText().toString().trim();
                    String countryCode = view.countryCode;
                    String sessionToken = view.sessionToken;
                    String seed = view.otpSecret;
                    presenter.phoneNumber = name;
                    presenter.enteredPhone = phoneNumber;
                    presenter.countryCode = countryCode;
                    presenter.sessionToken = sessionToken;
                    // The login request reads the country code and session token back from the
                    // presenter fields just set. It also takes the device ID, the OTP secret as
                    // seed, a fixed true flag and the login token.
                    new VcodeLoginRequest2().prepareVcodeLogin(AppStore.getInstance(), ShopeeApplication.get().appComponent.deviceStore().getDeviceId(), name, phoneNumber, presenter.countryCode, presenter.sessionToken, seed, true, AppUtil.getLoginToken());
                    presenter.view.showProgress();
                    break;
                }
                case 0: {
                    VerifyPhonePresenter presenter2 = view.presenter;
                    String phone = view.phoneEditText.getText().toString().trim();
                    String sceanrio = view.trackingHelper.scenario;
                    String seed = view.otpSecret;
                    presenter2.phoneNumber = name;
                    presenter2.enteredPhone = phone;
                    // The check request carries the tracking helper's scenario instead of a login
                    // flag.
                    new VcodeCheckRequest().send(name, phone, sceanrio, seed);
                    presenter2.view.showProgress();
                    break;
                }
                default: {
                    VerifyPhonePresenter presenter3 = view.presenter;
                    String phone2 = view.phoneEditText.getText().toString().trim();
                    String seed = view.otpSecret;
                    int flag = view.loginFlag;
                    presenter3.phoneNumber = name;
                    presenter3.enteredPhone = phone2;
                    // Unlike the other branches, this request takes its arguments in the
                    // constructor before send.
                    new VcodeVerifyRequest(name, phone2, seed, flag).send();
                    presenter3.view.showProgress();
                    break;
                }
            }
            // Runs after whichever branch was taken, so every valid submission is tracked once as
            // verify.
            view.trackingHelper.trackTarget("verify");
            TrackingSettings tracker = view.tracker;
            // The page name is the simple class name of the view's activity, used as the
            // screenName value.
            String pageName = view.activity.getClass().getSimpleName();
            // The metric map is built only when tracking is enabled. A null device ID or timestamp
            // is stored as JsonNull. What it was handed to is in no file.
            if (tracker.enabled) {
                LinkedTreeMap metricMap = new LinkedTreeMap();
                String deviceId = ShopeeApplication.get().appComponent.deviceStore().getDeviceId();
                metricMap.put("screenName", new JsonPrimitive(pageName));
                metricMap.put("deviceid", deviceId == null ? JsonNull.INSTANCE : new JsonPrimitive(deviceId));
                Integer timestamp = IdHelper.getCurrentTime();
                metricMap.put("timestamp", timestamp == null ? JsonNull.INSTANCE : new JsonPrimitive(timestamp));
            }
        }
    }

    public VerifyClickListener(VerifyPhoneView view) {
        this.view = view;
    }
}
