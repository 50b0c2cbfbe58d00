/*
 * Holds the check box and divider of a checkable item; the constructor keeps only those two and
 * stores neither layout argument.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CheckableItemBinding {
    public final CheckBox checkBox;
    public final View divider;

    public CheckableItemBinding(ConstraintLayout rootView, ConstraintLayout layout, CheckBox checkBox, View divider) {
        this.checkBox = checkBox;
        this.divider = divider;
    }
}
