package com.dalveren.materialdialogs.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

/**
 * An action button of a MaterialDialog: flat, upper-case text in the button's colour.
 */
public class MDButton extends AppCompatButton {

    public MDButton(Context context) {
        super(context);
        setAllCaps(true);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
