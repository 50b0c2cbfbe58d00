package com.dalveren.pluginaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.es.R;
import com.dalveren.pluginaccount.ui.common.RobotoClearableEditText;

/**
 * Holds the views of the username editing layout: the text field and the rule hint below it.
 */
public final class EditUsernameLayoutBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RobotoClearableEditText edittext;

    @NonNull
    public final TextView hint;

    public EditUsernameLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull RobotoClearableEditText edittext,
            @NonNull TextView hint) {
        this.root = rootView;
        this.edittext = edittext;
        this.hint = hint;
    }

    @NonNull
    public static EditUsernameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.edit_username_layout, null, false);
        RobotoClearableEditText edittext = view.findViewById(R.id.edittext);
        TextView hint = view.findViewById(R.id.hint);
        // Both views are required, so a layout missing one fails here rather than later.
        if (edittext == null || hint == null) {
            int missingId = edittext == null ? R.id.edittext : R.id.hint;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
        }
        return new EditUsernameLayoutBinding((LinearLayout) view, edittext, hint);
    }
}
