package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The content of the payment-received dialog: a label, the received amount and a hint row. Built
 * in code, so its host calls {@link #onFinishInflate()} before filling the views.
 */
public class PaymentReceivedView extends LinearLayout {
    public LinearLayout contentLayout;
    public TextView labelText;
    public EditText priceInput;
    public TextView hintText;

    public PaymentReceivedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (contentLayout != null) {
            return;
        }
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(VERTICAL);
        labelText = new TextView(getContext());
        priceInput = new EditText(getContext());
        priceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        hintText = new TextView(getContext());
        contentLayout.addView(labelText);
        contentLayout.addView(priceInput);
        contentLayout.addView(hintText);
        addView(contentLayout);
    }
}
