package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The content of the shipping dialog: title, description, and the carrier and tracking number
 * fields. Built in code, so its host calls {@link #onFinishInflate()} before filling the views.
 * The info is valid while both fields hold text; each change is told to the validity callback.
 */
public class ShippingInfoView extends LinearLayout {
    public LinearLayout containerView;
    public TextView titleText;
    public TextView descriptionText;
    public EditText carrierInput;
    public EditText trackingNoInput;
    public InfoValidCallback infoValidCallback;

    public ShippingInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (containerView != null) {
            return;
        }
        containerView = new LinearLayout(getContext());
        containerView.setOrientation(VERTICAL);
        titleText = new TextView(getContext());
        descriptionText = new TextView(getContext());
        carrierInput = new EditText(getContext());
        trackingNoInput = new EditText(getContext());
        containerView.addView(titleText);
        containerView.addView(descriptionText);
        containerView.addView(carrierInput);
        containerView.addView(trackingNoInput);
        addView(containerView);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyValidity();
            }
        };
        carrierInput.addTextChangedListener(watcher);
        trackingNoInput.addTextChangedListener(watcher);
    }

    public boolean isInfoValid() {
        return !TextUtils.isEmpty(carrierInput.getText()) && !TextUtils.isEmpty(trackingNoInput.getText());
    }

    public void setInfoValidCallBack(InfoValidCallback callback) {
        this.infoValidCallback = callback;
        notifyValidity();
    }

    void notifyValidity() {
        if (infoValidCallback != null) {
            infoValidCallback.onValidityChanged(isInfoValid());
        }
    }
}
