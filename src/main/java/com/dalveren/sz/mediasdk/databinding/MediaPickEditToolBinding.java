/*
 * Holds the pick edit tool's root relative layout and its text view; of the four constructor
 * arguments, only rootView and text are stored as fields.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class MediaPickEditToolBinding {
    public final RelativeLayout rootView;
    public final RobotoTextView text;

    public MediaPickEditToolBinding(RelativeLayout rootView, MediaPickEditToolView editToolView, RelativeLayout layout, RobotoTextView text) {
        this.rootView = rootView;
        this.text = text;
    }
}
