package com.dalveren.app.ui.setting.account;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.util.ErrorToastUtils;
import com.dalveren.es.R;
import com.dalveren.protocol.action.ResponseCommon;

/**
 * The e-mail screen's answers to its account check and its bind request, on the network bus. The
 * check (AccountExistRequest) that found an account for the typed e-mail says it is taken; one
 * that found none binds it (BindEmailRequest, which answers BIND_ACCOUNT_SUCCESS, handled by the
 * presenter, or BIND_ACCOUNT_FAIL). Only the answer to the presenter's latest check counts.
 */
public class BindAccountEventHandle implements EventBusHandle {
    public final BindAccountPresenter presenter;

    public final EventBusListener accountFoundListener = message -> {
        if (!BindAccountEventHandle.this.presenter.matchesResponse((ResponseCommon) message.data)) {
            return;
        }
        EmailSettingView view = BindAccountEventHandle.this.presenter.view;
        view.loadingDialog.hide();
        view.valueInput.setError(AppTools.getString(R.string.sp_label_account_exists_email,
                view.valueInput.getText().toString().trim()));
    };

    public final EventBusListener accountNotFoundListener = message -> {
        AuthResultData result = (AuthResultData) message.data;
        BindAccountPresenter presenter = BindAccountEventHandle.this.presenter;
        if (result.response != null && presenter.matchesResponse(result.response)) {
            presenter.view.submitEmail();
        } else if (result.errorCode == -100 && presenter.bindRequest != null) {
            presenter.view.loadingDialog.hide();
            ErrorToastUtils.showToast(AppTools.getString(R.string.sp_network_error));
        }
    };

    public final EventBusListener bindFailListener = message -> {
        AuthResultData result = (AuthResultData) message.data;
        BindAccountEventHandle.this.presenter.view.loadingDialog.hide();
        ErrorToastUtils.showToast(result.errorMessage != null ? result.errorMessage
                : AppTools.getString(R.string.sp_unknown_error));
    };

    public BindAccountEventHandle(BindAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("ACCOUNT_FOUND_SUCCESS", accountFoundListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACCOUNT_FOUND_FAIL", accountNotFoundListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIND_ACCOUNT_FAIL", bindFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ACCOUNT_FOUND_SUCCESS", accountFoundListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACCOUNT_FOUND_FAIL", accountNotFoundListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIND_ACCOUNT_FAIL", bindFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
