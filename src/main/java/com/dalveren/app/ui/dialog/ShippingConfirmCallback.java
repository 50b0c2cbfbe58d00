package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The shipping dialog's buttons: Ship hands the entered carrier and tracking number on; Skip ships
 * without them (null, so the request leaves both out); Cancel only closes the dialog.
 */
public class ShippingConfirmCallback extends MaterialDialog.ButtonCallback {
    public final ShippingInputCallback inputCallback;
    public final ShippingInfoView shippingView;

    public ShippingConfirmCallback(ShippingInputCallback inputCallback, ShippingInfoView shippingView) {
        this.inputCallback = inputCallback;
        this.shippingView = shippingView;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        inputCallback.onShippingInfoEntered(shippingView.carrierInput.getText().toString().trim(),
                shippingView.trackingNoInput.getText().toString().trim());
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        inputCallback.onShippingInfoEntered(null, null);
    }
}
