/*
 * Callback for an offer list: one method reports a chosen offer, the other a chosen product
 * together with its product model.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.plugins.chatinterface.product.ProductModel;

public interface OfferListCallback {
    void onOfferSelected(VMOffer vMOffer);

    void onProductSelected(CplItemDetail cplItemDetail, ProductModel productModel);
}
