package com.dalveren.app.domain.interactor.chatP2P;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;

/**
 * Loads the chat offer offerId from the local store and posts it as P2P_OFFER_LOCAL_LOAD (a
 * VMOffer) on the network bus. An offer that is not stored posts nothing. The message or item the
 * offer is shown for is kept with the request; -1 when it is shown for none.
 */
public class ChatP2PRequest extends BaseInteractor {

    public long offerId;
    public long messageId = -1L;
    public long itemId = -1L;

    private final OfferStore offerStore;

    public ChatP2PRequest(EventBus eventBus, OfferStore offerStore) {
        super(eventBus);
        this.offerStore = offerStore;
    }

    @Override
    public String getName() {
        return "ChatP2PRequest";
    }

    @Override
    public void execute2(InteractorData data) {
        DBOffer offer = offerStore.getOffer(offerId);
        if (offer == null) {
            return;
        }
        VMOffer vmOffer = new VMOffer();
        VMOffer.map(offer, vmOffer);
        eventBus.post("P2P_OFFER_LOCAL_LOAD", new EventBusMessage(vmOffer));
    }
}
