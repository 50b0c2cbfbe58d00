package com.dalveren.app.plugin.x2c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Builds a layout's views: here through the platform's layout inflater. */
public final class X2CInflater {

    private X2CInflater() {
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }
}
