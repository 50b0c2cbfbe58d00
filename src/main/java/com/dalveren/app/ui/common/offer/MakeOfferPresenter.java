/*
 * Presenter for the make-offer view that owns a MakeOfferBusListener, created in the constructor,
 * and forwards each lifecycle hook to it; onRegister and onUnregister subscribe and drop the bus
 * listeners, while the UI hooks reach empty methods. submitOffer sends the item's id and shop id,
 * together with the chosen model, price, quantity and source, to the offer interactor along with
 * fixed extra arguments.
 */
package com.dalveren.app.ui.common.offer;

import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.domain.interactor.ItemDetailInteractor;
import com.dalveren.app.domain.interactor.offer.MakeOfferInteractor;
import com.dalveren.app.domain.interactor.chat.ChatConversationStore;
import com.dalveren.app.ui.base.BasePresenter;

public class MakeOfferPresenter extends BasePresenter<MakeOfferView> {
    public final EventBusHandle eventBus;
    public final ItemDetailInteractor itemInteractor;
    public final MakeOfferInteractor makeOfferInteractor;
    public final ChatConversationStore chatInteractor;
    
    public MakeOfferPresenter(ItemDetailInteractor itemInteractor, ChatConversationStore chatInteractor,
            MakeOfferInteractor makeOfferInteractor){
        this.itemInteractor = itemInteractor;
        this.makeOfferInteractor = makeOfferInteractor;
        this.chatInteractor = chatInteractor;
        // Passing this lets the listener read whichever view is later assigned to the view field.
        eventBus = new MakeOfferBusListener(this);
    }
    
    @Override
    public void onUnregister() {
        eventBus.unregister();
    }
    
    @Override
    public void onUnregisterUI() {
        eventBus.unregisterUI();
    }

    @Override
    public void onRegister() {
        eventBus.register();
    }

    @Override
    public void onRegisterUI() {
        eventBus.registerUI();
    }
    
    public void submitOffer(CplItemDetail itemDetail, int quantity, long price, long modelid, int source) {
        // itemDetail is dereferenced for its id and shop id, so it must not be null.
        makeOfferInteractor.submitOffer(0L, itemDetail.getId(), modelid, itemDetail.getShopId(), source, price, quantity, 1, 0L, itemDetail);
    }
}
