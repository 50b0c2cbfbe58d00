package com.dalveren.app.ui.home.me.v3;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalveren.app.appuser.UserInfo;

/** One option row of the "me" page; the activity component gives it the signed-in user. */
public class OptionRow extends LinearLayout {
    public UserInfo userInfo;

    public OptionRow(Context context) {
        super(context);
    }
}
