/*
 * Holds the LinearLayout root of one layout, set once by the constructor and never reassigned.
 */
package com.dalveren.pluginaccount.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ContainerBinding {

    @NonNull
    public final LinearLayout root;

    public ContainerBinding(
            @NonNull LinearLayout rootView) {
        this.root = rootView;
    }

}
