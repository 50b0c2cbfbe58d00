package com.dalveren.sdk.modules.chat;

import android.app.Dialog;
import android.view.View;

/** Runs the item picked from a message view's long-press menu (its id and its title). */
public interface ChatActionCallback {

    void onAction(Dialog dialog, View view, int menuId, CharSequence title);
}
