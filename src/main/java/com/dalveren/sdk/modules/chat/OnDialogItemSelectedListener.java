package com.dalveren.sdk.modules.chat;

import android.app.Dialog;
import android.view.View;

/** Told which option of a chat message's option dialog was picked. */
public interface OnDialogItemSelectedListener {

    void onItemSelected(Dialog dialog, View view, int which, CharSequence text);
}
