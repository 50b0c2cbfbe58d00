/*
 * Handles the minus button of a QuantityDialog. It reads the quantity field and lowers the number
 * by one, then writes back a clamped value or shows the minimum message when the result would not
 * be positive. It then passes the lowered value to QuantityDialog.applyQuantity and moves the
 * cursor to the end.
 */
package com.dalveren.app.ui.dialog;

import android.view.View;

import com.dalveren.app.manager.ToastManager;

public class DecreaseQuantityListener implements View.OnClickListener {

    public final QuantityDialog quantityDialog;

    public DecreaseQuantityListener(QuantityDialog quantityDialog) {
        this.quantityDialog = quantityDialog;
    }

    @Override
    public void onClick(View v) {
        String text = quantityDialog.quantityInput.getText().toString();
        if (text.isEmpty()) {
            quantityDialog.quantityInput.setText("1");
        } else {
            try {
                int current = Integer.parseInt(text);
                if (current == 0) {
                    ToastManager.instance.showToastInternal(quantityDialog.minMessage, null);
                }
                int value = current - 1;
                // Example: "1" gives 0, so the text stays "1", the minimum toast shows and
                // applyQuantity gets 0. "0" shows the toast only once, at the check above, and
                // applyQuantity gets -1.
                if (value <= 0) {
                    if (current != 0) {
                        ToastManager.instance.showToastInternal(quantityDialog.minMessage, null);
                    }
                } else {
                    // Above the maximum, for example "15" with maxQuantity 10, the field shows 10
                    // while applyQuantity still receives 14.
                    if (current > quantityDialog.maxQuantity) {
                        quantityDialog.quantityInput.setText(String.valueOf(quantityDialog.maxQuantity));
                    } else {
                        quantityDialog.quantityInput.setText(String.valueOf(value));
                    }
                }
                QuantityDialog.applyQuantity(quantityDialog, value);
            } catch (NumberFormatException ne) {
                // Text that does not parse as an int resets the field to "1", and applyQuantity is
                // not called.
                quantityDialog.quantityInput.setText("1");
            }
        }
        quantityDialog.quantityInput.setSelection(quantityDialog.quantityInput.getText().length());
    }
}
