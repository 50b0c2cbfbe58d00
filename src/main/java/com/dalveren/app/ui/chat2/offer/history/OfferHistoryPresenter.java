package com.dalveren.app.ui.chat2.offer.history;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.domain.interactor.offer.GetOfferListInteractor;
import com.dalveren.app.domain.interactor.offer.GetShopOfferHistoryInteractor;
import com.dalveren.app.domain.interactor.offer.MakeOfferInteractor;
import com.dalveren.app.ui.base.BasePresenter;

/**
 * The offer history tab's presenter: shows the stored offers with the shop at once, and again
 * once the offer list's first page is fetched. A row's "resend offer" (posted on the UI bus) is
 * handed to the tab while it is in front.
 */
public class OfferHistoryPresenter extends BasePresenter<OfferHistoryTab_> {
    public final GetOfferListInteractor offerListInteractor;
    public final GetShopOfferHistoryInteractor historyInteractor;
    public final MakeOfferInteractor makeOfferInteractor;
    public int shopId;
    public int userId;

    public final EventBusListener onOfferListLoaded = message -> loadStored();
    public final EventBusListener onHistoryLoaded = message -> {
        GetShopOfferHistoryInteractor.Result result = (GetShopOfferHistoryInteractor.Result) message.data;
        if (result.getShopId() == shopId && view != null) {
            view.showOffers(result.getOffers());
        }
    };
    public final EventBusListener onRemindOffer = message -> {
        if (view != null) {
            view.remindOffer((VMOfferHistory) message.data);
        }
    };

    public OfferHistoryPresenter(GetOfferListInteractor offerListInteractor,
                                 GetShopOfferHistoryInteractor historyInteractor,
                                 MakeOfferInteractor makeOfferInteractor) {
        this.offerListInteractor = offerListInteractor;
        this.historyInteractor = historyInteractor;
        this.makeOfferInteractor = makeOfferInteractor;
    }

    @Override
    public void onAttach() {
        EventBus.register("OFFER_LIST_LOADED", onOfferListLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SHOP_OFFER_HISTORY_LOADED", onHistoryLoaded, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister("OFFER_LIST_LOADED", onOfferListLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SHOP_OFFER_HISTORY_LOADED", onHistoryLoaded, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRegisterUI() {
        EventBus.register("ACTION_MENU_REMIND_OFFER", onRemindOffer, EventBus.BusType.UI_BUS);
    }

    @Override
    public void onUnregisterUI() {
        EventBus.unregister("ACTION_MENU_REMIND_OFFER", onRemindOffer, EventBus.BusType.UI_BUS);
    }

    /** Shows the stored offers, then fetches the offer list's first page (20, all statuses). */
    public void load() {
        loadStored();
        offerListInteractor.submit(new GetOfferListInteractor.ListParams(null, 0, 20, 0, true));
    }

    public void loadStored() {
        historyInteractor.submit(new GetShopOfferHistoryInteractor.Params(shopId));
    }
}
