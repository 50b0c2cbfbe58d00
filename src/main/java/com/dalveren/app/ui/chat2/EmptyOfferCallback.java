/*
 * Offer callback that does nothing on submit, for callers that need no follow-up.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.ui.common.offer.MakeOfferView;

public class EmptyOfferCallback implements MakeOfferView.OfferCallback {
    public EmptyOfferCallback(ChatDialogHelper dialogHelper) {
    }

    @Override
    public void onOfferSubmitted(int offerId, long price, long productShopId) {

    }
}
