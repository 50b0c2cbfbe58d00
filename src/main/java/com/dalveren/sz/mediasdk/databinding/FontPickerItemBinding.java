/*
 * Holds a font picker item's frame root and its text view; the constructor stores both references
 * as given, with no lookup or checks.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.ui.view.fontpicker.SSZNonClippableTextView;

public final class FontPickerItemBinding {
    public final FrameLayout rootView;
    public final SSZNonClippableTextView textView;

    public FontPickerItemBinding(FrameLayout rootView, SSZNonClippableTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }
}
