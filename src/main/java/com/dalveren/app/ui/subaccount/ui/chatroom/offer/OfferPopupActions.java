/*
 * Button handlers for an offer popup shown over the offer list. Both action buttons store the
 * selected offer model in the static OfferListActivity.sSubAccountData and finish the activity
 * with RESULT_OK (-1). The result intent carries only an ACTION_TYPE extra: 1 for the left button,
 * 2 for the right. Tapping the product dismisses the popup and opens the product page instead of
 * returning a result.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import android.content.Intent;

import com.dalveren.app.ui.subaccount.data.viewmodel.OfferSelectionModel;
import com.dalveren.app.ui.chat2.popup.ChatOfferDetail;
import com.dalveren.materialdialogs.MaterialDialog;

public final class OfferPopupActions implements OfferPopupView.OfferListener {
    public final OfferListLayout presenter;
    public final OfferSelectionModel viewModel;
    public final MaterialDialog dialog;

    public OfferPopupActions(OfferListLayout offerListLayout, OfferSelectionModel offerSelectionModel, MaterialDialog materialDialog) {
        this.presenter = offerListLayout;
        this.viewModel = offerSelectionModel;
        this.dialog = materialDialog;
    }

    @Override
    public void onLeftButtonClicked() {
        Intent intent = new Intent();
        // The model travels through a static field rather than the intent, so whoever reads the
        // result must read sSubAccountData before another selection overwrites it.
        OfferListActivity.sSubAccountData = this.viewModel;
        intent.putExtra("ACTION_TYPE", 1);
        this.presenter.getMActivity().setResult(-1, intent);
        this.presenter.getMActivity().finish();
    }

    @Override
    public void onProductClicked() {
        this.dialog.dismiss();
        // The model is read through its ChatOfferDetail type to get shopId and itemId, and the
        // dialog is dismissed first so it does not stay over the product screen.
        ChatOfferDetail offerDetail = this.viewModel;
        this.presenter.getNavigator().openSubAccountProduct(offerDetail.shopId, offerDetail.itemId);
    }

    @Override
    public void onRightButtonClicked() {
        Intent intent = new Intent();
        OfferListActivity.sSubAccountData = this.viewModel;
        intent.putExtra("ACTION_TYPE", 2);
        this.presenter.getMActivity().setResult(-1, intent);
        this.presenter.getMActivity().finish();
    }
}
