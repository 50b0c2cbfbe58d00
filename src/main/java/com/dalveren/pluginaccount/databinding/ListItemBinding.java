/*
 * Bundles a list item's root View with its ImageView avatar and TextView name as final fields. The
 * constructor stores each argument as given, and none can be reassigned afterwards.
 */
package com.dalveren.pluginaccount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ListItemBinding {

    @NonNull
    public final View root;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView nameView;

    public ListItemBinding(
            @NonNull View rootView,
            @NonNull ImageView avatar,
            @NonNull TextView nameView) {
        this.root = rootView;
        this.avatar = avatar;
        this.nameView = nameView;
    }

}
