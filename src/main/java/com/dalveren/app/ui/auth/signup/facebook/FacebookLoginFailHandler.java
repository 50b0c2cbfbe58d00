/*
 * Listens on the network event bus for "FACEBOOK_LOGIN_FAIL" messages and turns each one into an
 * error or prompt on the signup presenter's view. The listener reads an AuthResultData from the
 * message and chooses the view call by its error code. register and unregister add and remove the
 * same listener instance, so they should be called in pairs. The UI registration hooks do nothing.
 */
package com.dalveren.app.ui.auth.signup.facebook;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupView;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.es.R;

import java.util.Objects;

public final class FacebookLoginFailHandler implements EventBusHandle {
    /**
     * The presenter whose view gets the messages; its view is cast to ThirdPartySignupView, so it
     * must implement that interface.
     */
    public final FacebookSignupPresenter signupView;

    public FacebookLoginFailHandler(FacebookSignupPresenter signupView) {
        this.signupView = signupView;
    }

    /**
     * Kept in a field so that unregister removes the exact object that register added.
     */
    public final EventBusListener loginFailListener = new EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusMessage eventBusMessage) {
            // The message data must be an AuthResultData, or this cast throws ClassCastException.
            AuthResultData data = (AuthResultData) eventBusMessage.data;
            BasePresenter presenter = signupView;
            Objects.requireNonNull(presenter);
            // Maps the server's error code to the matching signup message
            switch (data.errorCode) {
                case 5:
                    ((ThirdPartySignupView) presenter.view)
                            .showError(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_try_another_email));
                    break;
                case 11:
                    ((ThirdPartySignupView) presenter.view)
                            .showError(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_duplicate_user_name));
                    break;
                // Codes 25 and 111 pass the server's data.message on to the view instead of a
                // local string resource.
                case 25:
                    ((ThirdPartySignupView) presenter.view).showAccountLinked(data.message);
                    break;
                case 111:
                    ((ThirdPartySignupView) presenter.view).showEmailRequired(data.message);
                    break;
                // Any other code, for example 7, shows the server's message text unchanged.
                default:
                    ((ThirdPartySignupView) presenter.view).showError(data.message);
                    break;
            }
        }
    };

    @Override
    public void register() {
        EventBus.register("FACEBOOK_LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregister() {
        EventBus.unregister("FACEBOOK_LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }
}
