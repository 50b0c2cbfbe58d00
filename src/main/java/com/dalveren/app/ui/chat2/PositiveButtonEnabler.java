/*
 * Kotlin four-argument text-change callback that keeps the dialog's positive button in step with
 * the input, re-evaluated on every change.
 */
package com.dalveren.app.ui.chat2;

import android.text.TextUtils;

import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;

/** Enables the dialog's positive button only while the entered text is not empty. */
public final class PositiveButtonEnabler implements kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    public final MaterialDialog dialog;

    @Override
    public final Object invoke(Object charSequence, Object start, Object before, Object count) {
        // Only the new text counts; start, before and count are ignored, and TextUtils.isEmpty
        // treats both null and zero-length text as empty, disabling the button.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(!TextUtils.isEmpty((CharSequence) charSequence));
        return null;
    }

    public PositiveButtonEnabler(MaterialDialog dialog) {
        this.dialog = dialog;
    }
}
