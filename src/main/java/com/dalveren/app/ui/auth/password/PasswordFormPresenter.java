package com.dalveren.app.ui.auth.password;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The set-password form's presenter: once the server has set the password it tells the user so;
 * a signed-in user goes back (PasswordDismissFinishListener), anyone else restarts the app to sign
 * in with it (PasswordResetDialogCallback). A failure shows the server's message.
 */
public class PasswordFormPresenter extends BasePresenter<PasswordFormView> {

    public final com.dalveren.app.util.EventBus eventBus;

    public final EventHandler successListener = new EventHandler() {
        @Override
        public void onEvent(EventBusMessage message) {
            PasswordFormView form = view;
            form.loader.hide();
            MaterialDialog.Builder builder = new MaterialDialog.Builder(form.activity)
                .content(R.string.sp_password_set_success)
                .positiveText(R.string.sp_label_ok)
                .cancelable(false);
            if (form.userInfo.isLoggedIn()) {
                builder.dismissListener(new PasswordDismissFinishListener(form));
            } else {
                builder.callback(new PasswordResetDialogCallback(form));
            }
            builder.show();
        }
    };

    public final EventHandler failureListener = new EventHandler() {
        @Override
        public void onEvent(EventBusMessage message) {
            AuthResultData result = (AuthResultData) message.data;
            view.loader.hide();
            String text = !TextUtils.isEmpty(result.errorMessage) ? result.errorMessage
                : AppTools.getString(result.errorCode == -100 ? R.string.sp_network_error : R.string.sp_unknown_error);
            AppUtil.showSnackbar(view, text, -1);
        }
    };

    public PasswordFormPresenter(com.dalveren.app.util.EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void registerListeners() {
        EventBus.register("SET_PASSWORD_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SET_PASSWORD_FAIL", failureListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterListeners() {
        EventBus.unregister("SET_PASSWORD_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SET_PASSWORD_FAIL", failureListener, EventBus.BusType.NETWORK_BUS);
    }
}
