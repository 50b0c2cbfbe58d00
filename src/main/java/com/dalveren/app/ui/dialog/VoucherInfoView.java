package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The content of the voucher info dialog: title, voucher name, discount line and a confirm
 * button. Built in code, so its host calls {@link #onFinishInflate()} before filling the views.
 */
public class VoucherInfoView extends LinearLayout {
    public TextView titleView;
    public TextView nameView;
    public TextView priceView;
    public Button confirmButton;

    public VoucherInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (titleView != null) {
            return;
        }
        titleView = new TextView(getContext());
        nameView = new TextView(getContext());
        priceView = new TextView(getContext());
        confirmButton = new Button(getContext());
        confirmButton.setText(android.R.string.ok);
        addView(titleView);
        addView(nameView);
        addView(priceView);
        addView(confirmButton);
    }
}
