/*
 * Handles the plus button of a QuantityDialog. It reads the quantity field, adds one, caps the
 * shown text at maxQuantity with the maximum message, passes the raised value to
 * QuantityDialog.applyQuantity and moves the cursor to the end.
 */
package com.dalveren.app.ui.dialog;

import android.view.View;

import com.dalveren.app.manager.ToastManager;

public class IncreaseQuantityListener implements View.OnClickListener {

    public final QuantityDialog quantityDialog;

    public IncreaseQuantityListener(QuantityDialog quantityDialog) {
        this.quantityDialog = quantityDialog;
    }

    @Override
    public void onClick(View v) {
        String text = quantityDialog.quantityInput.getText().toString();
        if (text.isEmpty()) {
            quantityDialog.quantityInput.setText("1");
        } else {
            try {
                int value = Integer.parseInt(text) + 1;
                // Example with maxQuantity 10: "9" shows 10 silently, while "10" keeps showing 10,
                // shows the message, and applyQuantity gets 11.
                if (value > quantityDialog.maxQuantity) {
                    quantityDialog.quantityInput.setText(String.valueOf(quantityDialog.maxQuantity));

                    ToastManager.instance.showToastInternal(quantityDialog.maxMessage, null);
                } else {
                    quantityDialog.quantityInput.setText(String.valueOf(value));
                }
                QuantityDialog.applyQuantity(quantityDialog, value);
            } catch (NumberFormatException ne) {
                // Text that does not parse as an int resets the field to "1", and applyQuantity is
                // skipped.
                quantityDialog.quantityInput.setText("1");
            }
        }
        quantityDialog.quantityInput.setSelection(quantityDialog.quantityInput.getText().length());
    }
}
