package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.data.integration.GetIntegrationsResponse;
import com.dalveren.app.network.http.data.integration.IntegrationItem;
import com.dalveren.app.util.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * Reads the accounts linked to the signed-in user and hands them to the listener set last: the
 * list on success, else the server's error code (-1 when the server can't be reached).
 */
public class IntegrationInteractor extends BaseInteractor {

    public interface Listener {
        void onSuccess(List<IntegrationItem> integrationItemList);

        void onFailure(int status);
    }

    private final AccountApi api;
    private Listener listener;

    public IntegrationInteractor(EventBus eventBus, AccountApi api) {
        super(eventBus);
        this.api = api;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public String getName() {
        return "IntegrationInteractor";
    }

    @Override
    public void execute() {
        int status = -1;
        try {
            GetIntegrationsResponse response = api.getIntegrations().execute().body();
            if (response != null && response.isSuccess()) {
                listener.onSuccess(response.getData());
                return;
            }
            if (response != null) {
                status = response.getErrorCode();
            }
        } catch (IOException e) {
            AppLogger.d(e);
        }
        listener.onFailure(status);
    }
}
