/*
 * Presenter for the offer popup. It holds the interactors, user info and navigator it is
 * constructed with, plus the offer and item state. An event bus handle built around this presenter
 * is registered in onAttach and unregistered in onDestroy, so bus events reach it only between
 * those two calls.
 */
package com.dalveren.app.ui.chat2.popup;

import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.domain.interactor.GetProductInfoInteractor;
import com.dalveren.app.domain.interactor.OfferItemInteractor;
import com.dalveren.app.domain.interactor.chatP2P.ChatP2PRequest;
import com.dalveren.app.domain.interactor.offer.GetOfferByIdsInteractor;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.OrderNavigator;

public class OfferPopupPresenter extends BasePresenter<OfferPopupView> {

    public final GetOfferByIdsInteractor offerInteractor;
    public final GetProductInfoInteractor chatInteractor;
    public final ChatP2PRequest p2pOfferInteractor;
    public final OfferItemInteractor itemInteractor;

    public final UserInfo userInfo;
    public final OrderNavigator connectivityHelper;

    public CplItemDetail itemDetail;
    public ChatOfferDetail offerDetail;
    public VMOffer offer;

    public long offerItemId;
    public int offerQuantity;
    public long offerPrice;
    public long offerModelId;
    public int shopId;
    public long offerId;

    public final EventBusHandle eventBusHandle;

    public OfferPopupPresenter(UserInfo userInfo, OrderNavigator connectivityHelper, GetProductInfoInteractor chatInteractor, ChatP2PRequest p2pOfferInteractor, OfferItemInteractor itemInteractor, GetOfferByIdsInteractor offerInteractor) {
        this.chatInteractor = chatInteractor;
        this.p2pOfferInteractor = p2pOfferInteractor;
        this.itemInteractor = itemInteractor;
        this.offerInteractor = offerInteractor;

        this.userInfo = userInfo;
        this.connectivityHelper = connectivityHelper;
        // The handle gets this presenter, so events it receives can act on the presenter's state.
        // It stays unregistered until onAttach.
        eventBusHandle = new OfferEventHandle(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onAttach; keep both if either lifecycle method is
        // changed.
        eventBusHandle.unregister();
    }

    @Override
    public void onAttach() {
        eventBusHandle.register();
    }
}
