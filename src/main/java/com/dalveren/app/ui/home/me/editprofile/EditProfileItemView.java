package com.dalveren.app.ui.home.me.editprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of the edit profile page: its title, then the value (its second child). */
public class EditProfileItemView extends LinearLayout {

    public EditProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(CharSequence value) {
        ((TextView) getChildAt(1)).setText(value);
    }
}
