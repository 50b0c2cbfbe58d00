/*
 * Loads a product's stored detail and its model list from the repository, maps both into a
 * CplItemDetail view model and broadcasts it on the app-kit network bus. It then asks the chat
 * conversation store to fetch the item detail for the shop. Callers must set itemId and shopId
 * before execute, since both are read only there.
 */
package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.domain.interactor.chat.ChatConversationStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;

import java.util.ArrayList;

public class GetProductInfoInteractor extends BaseInteractor {

    public final ProductRepository productChatService;
    public final ChatConversationStore chatConversationStore;
    /**
     * Set by the caller before execute. It is the key for both local repository lookups and the
     * store fetch.
     */
    public long itemId;
    public int shopId;

    public GetProductInfoInteractor(
            EventBus eventBus, ChatConversationStore chatConversationStore, ProductRepository productChatService) {
        super(eventBus);
        this.productChatService = productChatService;
        this.chatConversationStore = chatConversationStore;
    }

    @Override
    public void execute() {

        ItemDetail itemDetail = productChatService.getItem(itemId);
        // Wrapping the result in a new ArrayList gives the mapper its own list, separate from the
        // repository's result.
        ArrayList modelDetails = new ArrayList<>(productChatService.getModelsByItemId(itemId));
        CplItemDetail outputData = new CplItemDetail();
        AppTools.mapItemDetail(itemDetail, modelDetails, outputData);

        // The locally mapped detail is posted under the event name CPL_ITEM_DETAIL_LOAD before the
        // store fetch on the next line is started.
        com.ixtefen.android.appkit.eventbus.EventBus.sendEvent("CPL_ITEM_DETAIL_LOAD", new EventBusMessage(outputData),
                com.ixtefen.android.appkit.eventbus.EventBus.Bus.NETWORK_BUS);
        chatConversationStore.fetchItemDetail(shopId, itemId);
    }

    @Override
    public String getName() {
        return "GetProductInfoInteractor";
    }

}
