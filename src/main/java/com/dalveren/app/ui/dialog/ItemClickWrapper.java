package com.dalveren.app.ui.dialog;

import android.view.View;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * A list dialog's row tap, handed to a {@link DialogItemClickListener} that may be null.
 */
public class ItemClickWrapper implements MaterialDialog.ListCallback {
    public final DialogItemClickListener listener;

    public ItemClickWrapper(DialogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        if (listener != null) {
            listener.onItemClick(dialog, itemView, which, text);
        }
    }
}
