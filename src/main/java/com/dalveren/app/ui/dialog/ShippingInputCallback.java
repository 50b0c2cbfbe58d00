package com.dalveren.app.ui.dialog;

/** Receives the carrier and tracking number entered in the shipping dialog. */
public interface ShippingInputCallback {
    void onShippingInfoEntered(String carrierName, String trackingNo);
}
