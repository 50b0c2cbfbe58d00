/*
 * When the price field gains focus while empty, fills it with the currency prefix for the view's
 * currency and opens the keyboard. Losing focus, or gaining it on a field that already has text,
 * changes nothing.
 */
package com.dalveren.app.ui.dialog;

import android.view.View;

import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.helper.BsCurrencyHelper;

public class PriceFocusListener implements View.OnFocusChangeListener {

    public final PriceInputView priceInput;

    public PriceFocusListener(PriceInputView priceInput) {
        this.priceInput = priceInput;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && priceInput.editText.getText().toString().isEmpty()) {
            priceInput.editText.setText(BsCurrencyHelper.getCurrencyPrefix(priceInput.currency));
            AppUtil.showKeyboard(priceInput.editText);
        }
    }
}
