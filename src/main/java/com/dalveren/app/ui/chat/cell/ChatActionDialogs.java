package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.sdk.modules.chat.OnDialogItemSelectedListener;
import com.dalveren.es.R;

/**
 * Option dialogs of chat bubbles: a list of labels whose picked index goes to the listener.
 */
public final class ChatActionDialogs {

    /** Options for a message that failed to send: 0 resends it (see ChatResendListener). */
    public static final int[] RESEND_OPTIONS = {R.string.sp_label_resend, R.string.sp_label_cancel};

    private ChatActionDialogs() {
    }

    public static void showOptionsDialog(Context context, int[] options, OnDialogItemSelectedListener listener) {
        CharSequence[] labels = new CharSequence[options.length];
        for (int i = 0; i < options.length; i++) {
            labels[i] = AppTools.getString(options[i]);
        }
        new MaterialDialog.Builder(context)
                .items(labels)
                .itemsCallback(listener::onItemSelected)
                .show();
    }

    /** A failed message's content offers to resend it when tapped. */
    public static void bindFailedStatus(View content, ChatMessage message) {
        content.setOnClickListener(v -> showOptionsDialog(v.getContext(), RESEND_OPTIONS, new ChatResendListener(message)));
    }
}
