package com.dalveren.app.domain.interactor.auth;

import com.dalveren.app.network.http.api.WhatsappAuthApi;
import com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

/**
 * Builds a new CheckWhatsappUrlInteractor on each get(), from the bus, the WhatsApp auth API and
 * the token store its providers give at that moment.
 */
public final class CheckWhatsappUrlInteractorFactory implements Provider<CheckWhatsappUrlInteractor> {
    private final Provider<EventBus> eventBusProvider;
    private final Provider<WhatsappAuthApi> whatsappAuthApiProvider;
    private final Provider<TokenStateStore> tokenStateStoreProvider;

    public CheckWhatsappUrlInteractorFactory(Provider<EventBus> eventBusProvider,
                                             Provider<WhatsappAuthApi> whatsappAuthApiProvider,
                                             Provider<TokenStateStore> tokenStateStoreProvider) {
        this.eventBusProvider = eventBusProvider;
        this.whatsappAuthApiProvider = whatsappAuthApiProvider;
        this.tokenStateStoreProvider = tokenStateStoreProvider;
    }

    @Override
    public CheckWhatsappUrlInteractor get() {
        return new CheckWhatsappUrlInteractor(eventBusProvider.get(), whatsappAuthApiProvider.get(),
                tokenStateStoreProvider.get());
    }
}
