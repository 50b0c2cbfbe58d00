/*
 * Holds three header text views and a constraint layout root, each set straight from a constructor
 * argument.
 */
package com.dalveren.sz.mediasdk.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class HeaderTextBinding {
    public final RobotoTextView firstText;
    public final RobotoTextView secondText;
    public final RobotoTextView thirdText;
    public final ConstraintLayout rootView;

    /**
     * The first layout argument is not kept; rootView is taken from the last parameter, so callers
     * must pass the root there.
     */
    public HeaderTextBinding(ConstraintLayout layout, RobotoTextView firstText, RobotoTextView secondText, RobotoTextView thirdText, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
