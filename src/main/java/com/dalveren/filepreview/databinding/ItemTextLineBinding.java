package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.es.R;

/**
 * Binding of item_text_line: one line of a previewed text file; the row is the text view itself.
 */
public final class ItemTextLineBinding {
    public final TextView root;
    public final TextView textLine;

    private ItemTextLineBinding(TextView root) {
        this.root = root;
        this.textLine = root;
    }

    public static ItemTextLineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        TextView view = (TextView) inflater.inflate(R.layout.item_text_line, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ItemTextLineBinding(view);
    }
}
