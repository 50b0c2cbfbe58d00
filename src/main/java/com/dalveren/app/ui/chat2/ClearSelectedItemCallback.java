/*
 * Offer callback that clears the presenter's pending intention when the submitted offer was for
 * the item that intention points at.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.ui.common.offer.MakeOfferView;

public class ClearSelectedItemCallback implements MakeOfferView.OfferCallback {
    public final ChatPresenter presenter;
    /**
     * A mutable holder whose element is read at submit time, so it sees an item assigned after
     * construction; that element must be non-null by then.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef<CplItemDetail> itemRef;


    public ClearSelectedItemCallback(ChatPresenter presenter, kotlin.jvm.internal.Ref.ObjectRef<CplItemDetail> itemRef) {
        this.presenter = presenter;
        this.itemRef = itemRef;
    }

    @Override
    public void onOfferSubmitted(int offerId, long price, long productShopId) {
        // Ids are compared; on a mismatch the intention is left as it is.
        if (itemRef.element.getId() == presenter.pendingIntention.getItemId()) {
            presenter.pendingIntention.clear();
        }
    }
}
