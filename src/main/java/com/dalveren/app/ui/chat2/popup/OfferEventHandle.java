package com.dalveren.app.ui.chat2.popup;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;

/**
 * The offer popup's network-bus handlers: the product's stored detail, the popup's offer as
 * stored locally, and a refresh of the offers from the server, which reloads the offer. Each
 * unregister mirrors its register with the same key, handler and bus.
 */
public final class OfferEventHandle implements EventBusHandle {
    public final OfferPopupPresenter presenter;

    public final EventBusListener onItemDetailLoad;
    public final EventBusListener onOfferLoad;
    public final EventBusListener onOffersLoaded;

    public OfferEventHandle(OfferPopupPresenter presenter) {
        this.presenter = presenter;
        // The popup asks for one product only, so the detail loaded is that product's.
        this.onItemDetailLoad = message -> presenter.itemDetail = (CplItemDetail) message.data;
        // Only the popup's own offer is taken; the view shows its status and price.
        this.onOfferLoad = message -> {
            VMOffer offer = (VMOffer) message.data;
            if (offer != null && offer.getOfferid() == presenter.offerId) {
                presenter.offer = offer;
                if (presenter.view != null) {
                    presenter.view.showOffer(offer);
                }
            }
        };
        // Fetched offers are saved locally first, so the popup's offer is read again from there.
        this.onOffersLoaded = message -> {
            if (presenter.offerId > 0) {
                presenter.p2pOfferInteractor.offerId = presenter.offerId;
                presenter.p2pOfferInteractor.execute();
            }
        };
    }

    @Override
    public void register() {
        EventBus.register("CPL_ITEM_DETAIL_LOAD", onItemDetailLoad, EventBus.BusType.NETWORK_BUS);
        EventBus.register("P2P_OFFER_LOCAL_LOAD", onOfferLoad, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_GET_OFFER_SUCCESS", onOffersLoaded, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("CPL_ITEM_DETAIL_LOAD", onItemDetailLoad, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("P2P_OFFER_LOCAL_LOAD", onOfferLoad, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_GET_OFFER_SUCCESS", onOffersLoaded, EventBus.BusType.NETWORK_BUS);
    }

    /** The popup listens to no UI-bus event; its clicks go straight to the view's listeners. */
    @Override
    public void registerUI() {
    }

    /** Nothing was registered on the UI bus. */
    @Override
    public void unregisterUI() {
    }
}
