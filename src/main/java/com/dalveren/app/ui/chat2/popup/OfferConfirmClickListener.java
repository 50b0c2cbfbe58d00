/*
 * Dismisses the offer popup's dialog through OfferPopupView's static helper when the bound view is
 * clicked.
 */
package com.dalveren.app.ui.chat2.popup;

import android.view.View;

public class OfferConfirmClickListener implements View.OnClickListener {
    public final OfferPopupView popup;

    public OfferConfirmClickListener(OfferPopupView popup1) {
        this.popup = popup1;
    }

    @Override
    public void onClick(View v) {
        OfferPopupView.dismissDialog(popup);
    }
}
