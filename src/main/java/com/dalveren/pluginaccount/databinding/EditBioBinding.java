/*
 * Groups three views of one layout as final fields: a RelativeLayout root, a clearable edit text
 * and a title TextView. The constructor stores each argument as given, and none can be reassigned
 * afterwards.
 */
package com.dalveren.pluginaccount.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.pluginaccount.ui.common.RobotoClearableEditText;

public final class EditBioBinding {

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final RobotoClearableEditText searchInput;

    @NonNull
    public final TextView titleView;

    public EditBioBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RobotoClearableEditText searchInput,
            @NonNull TextView titleView) {
        this.root = rootView;
        this.searchInput = searchInput;
        this.titleView = titleView;
    }

}
