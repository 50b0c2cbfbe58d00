package com.dalveren.app.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dalveren.app.data.store.SettingConfigStore;

/**
 * Keeps a plain amount field (in EUR, as its dialog shows it) grouped while whole numbers are
 * typed; once a decimal separator is typed the text is left as it is. With price prefill on, a
 * first digit typed into an empty field stands for thousands: typing 5 gives 5000.
 */
public class PriceTextWatcher implements TextWatcher {
    public final EditText editText;
    public final SettingConfigStore settingStore;
    private String previousText = "";

    public PriceTextWatcher(EditText editText, SettingConfigStore settingStore) {
        this.editText = editText;
        this.settingStore = settingStore;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.indexOf(BsCurrencyHelper.getCurrencyFormat("EUR").decimalSeparator) >= 0) {
            return;
        }
        Long price = BsCurrencyHelper.parseAmount(text, "EUR");
        if (price == null) {
            return;
        }
        if (previousText.isEmpty() && text.length() == 1 && settingStore.getPrefillPrice()) {
            price *= 1000L;
        }
        String formatted = BsCurrencyHelper.formatAmount(price, "EUR", false);
        if (!formatted.equals(text)) {
            // Detached around setText so this method is not entered again.
            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            editText.addTextChangedListener(this);
        }
    }
}
