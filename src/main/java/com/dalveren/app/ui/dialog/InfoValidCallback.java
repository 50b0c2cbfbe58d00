package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.internal.MDButton;

/** Enables a dialog's button while the info entered above it is valid. */
public class InfoValidCallback {
    public final MDButton button;

    public InfoValidCallback(MDButton button) {
        this.button = button;
    }

    public void onValidityChanged(boolean valid) {
        if (button != null) {
            button.setEnabled(valid);
        }
    }
}
