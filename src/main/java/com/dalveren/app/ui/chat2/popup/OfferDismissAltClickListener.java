/*
 * Forwards a click to the popup's product listener as a dismiss, doing nothing when no listener is
 * set.
 */
package com.dalveren.app.ui.chat2.popup;

import android.view.View;

public class OfferDismissAltClickListener implements View.OnClickListener {
    public final OfferPopupView popup;

    public OfferDismissAltClickListener(OfferPopupView popup1) {
        this.popup = popup1;
    }

    @Override
    public void onClick(View v) {
        if (popup.productClickedListener != null)
            popup.productClickedListener.onDismiss();
    }
}
