package com.ixtefen.android.appkit.btmsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.core.view.ViewCompat;

/** A dialog that slides up from the bottom of the screen with the content view the builder is given. */
public class BottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final int theme;
        public boolean cancelable = true;
        public View contentView;
        /** The list inside the content view; the sheet is dragged along when it scrolls. */
        public View scrollingView;
        public DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public BottomSheetDialog build() {
            BottomSheetDialog dialog = new BottomSheetDialog(context, theme);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            if (contentView != null) {
                dialog.setContentView(contentView);
            }
            if (scrollingView != null) {
                ViewCompat.setNestedScrollingEnabled(scrollingView, true);
            }
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        }
    }
}
