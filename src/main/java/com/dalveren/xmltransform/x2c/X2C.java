package com.dalveren.xmltransform.x2c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds a layout's views: the views of the layout resource, made from its XML and added to the
 * given parent (or not, with attachToParent false).
 */
public final class X2C {

    private X2C() {
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return inflate(context, layoutId, parent, parent != null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToParent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToParent);
    }
}
