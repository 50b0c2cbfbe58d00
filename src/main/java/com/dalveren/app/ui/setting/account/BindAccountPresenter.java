/*
 * Presenter for the email setting screen that reacts to the "BIND_ACCOUNT_SUCCESS" message on the
 * network bus. onInit registers both eventRegistration and bindSuccessHandler, and onDestroy
 * removes both. When the message arrives, the handler hides the view's loading dialog and opens
 * the email-set page with the user's email, either through the router's RN route or with an
 * activity intent. bindRequest holds the last account-exist request sent by the view, and
 * matchesResponse compares its id with a response's. The view field must be set before onInit,
 * because the handler reads it.
 */
package com.dalveren.app.ui.setting.account;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.network.request.login.AccountExistRequest;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.myaccount.EmailSetActivity_;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.web.protocol.EmailSetData;
import com.dalveren.protocol.action.ResponseCommon;

public class BindAccountPresenter extends BasePresenter<EmailSettingView> {
    /**
     * Runs on each BIND_ACCOUNT_SUCCESS message while registered. It reads the view, its navigator
     * and its userInfo at that moment, so all three must be set.
     */
    public EventBusListener bindSuccessHandler = new EventHandler() {
        @Override
        public void onEvent(EventBusMessage event) {
            BindAccountPresenter.this.view.loadingDialog.hide();
            EmailSettingView settingView = BindAccountPresenter.this.view;
            AppRouter navigator = settingView.navigator;
            String email = settingView.userInfo.getEmail();
            // When the router is in RN routing mode, the page is opened by route name with
            // EmailSetData; otherwise EmailSetActivity_ is started with the email under the
            // "email" extra.
            if (navigator.isRnRouting) {
                navigator.navigateRn("n/EMAIL_SET", new EmailSetData(email));
            } else {
                Activity activity = navigator.activity;
                Intent intent = new Intent(activity, EmailSetActivity_.class);
                intent.putExtra("email", email);
                if (activity instanceof Activity) {
                    // Request code 24 is the case SingleEntrySettingActivity_.onActivityResult
                    // passes on to its own caller and finishes on only when the result is OK.
                    activity.startActivityForResult(intent, 24, null);
                } else {
                    activity.startActivity(intent, null);
                }
            }
        }
    };
    /**
     * MailSettingView assigns this just before sending, so it always refers to the newest request.
     */
    public AccountExistRequest bindRequest;
    public final EventBus appContext;
    public final EventBusHandle eventRegistration;

    /**
     * The handle is only created here; it starts receiving once onInit calls register.
     */
    public BindAccountPresenter(EventBus appContext2) {
        this.appContext = appContext2;
        this.eventRegistration = new BindAccountEventHandle(this);
    }

    @Override
    public void onDestroy() {
        this.eventRegistration.unregister();
        // The name and bus type must match those used in onInit, or the listener stays registered
        // after the screen is gone.
        com.ixtefen.android.appkit.eventbus.EventBus.unregister("BIND_ACCOUNT_SUCCESS", this.bindSuccessHandler,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onInit() {
        this.eventRegistration.register();
        com.ixtefen.android.appkit.eventbus.EventBus.register("BIND_ACCOUNT_SUCCESS", this.bindSuccessHandler,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    public boolean matchesResponse(ResponseCommon responseCommon) {
        // Returns false while no request has been sent yet. Otherwise it compares the stored
        // request's id string with the response's requestid.
        return this.bindRequest != null && this.bindRequest.requestId.asString().equals(responseCommon.requestid);
    }
}
