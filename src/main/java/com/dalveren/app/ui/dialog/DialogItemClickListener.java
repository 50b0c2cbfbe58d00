package com.dalveren.app.ui.dialog;

import android.view.View;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * A tap on one row of a list dialog: the row's view, its position and its text.
 */
public interface DialogItemClickListener {
    void onItemClick(MaterialDialog dialog, View itemView, int position, CharSequence text);
}
