package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.util.IntentUtil;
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

    /** Opens the link picked from a message's text; without one, the message's own link. */
    public static void openLink(Context context, String link, String linkUrl, boolean whitelistCensored) {
        openUrl(context, TextUtils.isEmpty(link) ? linkUrl : link, whitelistCensored);
    }

    /**
     * Opens a message's link as its text's links open (a view intent); a message censored by the
     * whitelist has no link to open (see IntentUtil.linkify).
     */
    public static void openUrl(Context context, String url, boolean whitelistCensored) {
        if (whitelistCensored || TextUtils.isEmpty(url)) {
            return;
        }
        IntentUtil.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Copies a module message's text (the image-text message's caption) to the clipboard. */
    public static void copyText(Context context, String text, String url, boolean whitelistCensored) {
        IntentUtil.copyToClipboard("message", text != null ? text : "");
    }

    /** Copies the message's text (its copy text, such as a translation, when it has one). */
    public static void copyMessage(ChatMessage message) {
        IntentUtil.copyToClipboard("message", message.getTextToCopy() != null ? message.getTextToCopy() : message.getText());
    }

    /** A failed message's content offers to resend it when tapped. */
    public static void bindFailedStatus(View content, ChatMessage message) {
        content.setOnClickListener(v -> showOptionsDialog(v.getContext(), RESEND_OPTIONS, new ChatResendListener(message)));
    }
}
