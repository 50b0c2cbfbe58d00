/*
 * On click, tells the popup's product listener to dismiss, and skips the call when the listener is
 * null.
 */
package com.dalveren.app.ui.chat2.popup;

import android.view.View;

public class OfferDismissClickListener implements View.OnClickListener {
    public final OfferPopupView popup;

    public OfferDismissClickListener(OfferPopupView popup1) {
        this.popup = popup1;
    }

    @Override
    public void onClick(View v) {
        if (popup.productClickedListener != null) {
            popup.productClickedListener.onDismiss();
        }
    }
}
