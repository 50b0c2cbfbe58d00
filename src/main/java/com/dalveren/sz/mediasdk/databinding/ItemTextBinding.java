/*
 * Holds an item's icon, title and subtitle views and its constraint layout root, each set straight
 * from a constructor argument.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class ItemTextBinding {
    public final ImageView icon;
    public final RobotoTextView subtitleText;
    public final RobotoTextView titleText;
    public final ConstraintLayout rootView;

    /**
     * The order is icon, title, then subtitle. The first layout is not kept, and the last argument
     * becomes rootView.
     */
    public ItemTextBinding(ConstraintLayout layout, ImageView icon, RobotoTextView titleText, RobotoTextView subtitleText, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
