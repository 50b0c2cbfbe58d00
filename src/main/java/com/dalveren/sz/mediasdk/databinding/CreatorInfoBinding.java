/*
 * Binds the creator info layout, which shows an avatar, a "created by" label and the creator's
 * name. The static inflate builds the view tree, then looks up each required child in turn and
 * throws a NullPointerException naming the first one it cannot find. When all four are present, it
 * passes them to the constructor, which keeps the root, avatar and the two text views.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;

public final class CreatorInfoBinding {
    public final RoundedImageView avatar;
    public final TextView createdBy;
    public final TextView creatorName;
    public final ConstraintLayout rootView;

    public CreatorInfoBinding(ConstraintLayout rootView, RoundedImageView avatar, TextView createdBy, TextView creatorName, ConstraintLayout layout, Guideline guideline) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.createdBy = createdBy;
        this.creatorName = creatorName;
    }

    /**
     * Inflates with a null root, so the parent is not consulted and no layout params come from it.
     * The id variable starts as the layout id and is then overwritten with the id of whichever
     * child is missing.
     */
    public static CreatorInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        int id = R.layout.media_sdk_creator_info;
        View view = layoutInflater.inflate(id, null, false);
        // Attaching to a parent is not supported
        if (attachToParent) {
            throw null;
        }
        RoundedImageView roundedImageView = (RoundedImageView) view.findViewById(R.id.avatar);
        if (roundedImageView != null) {
            TextView createdByView = (TextView) view.findViewById(R.id.created_by);
            if (createdByView != null) {
                TextView creatorNameView = (TextView) view.findViewById(R.id.creator_name);
                if (creatorNameView != null) {
                    // The cast needs the layout's root element to be a ConstraintLayout, or a
                    // ClassCastException is thrown; it runs only after the three earlier lookups
                    // succeed.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    Guideline guideline = (Guideline) view.findViewById(R.id.guideline1);
                    if (guideline != null) {
                        return new CreatorInfoBinding((ConstraintLayout) view, roundedImageView, createdByView, creatorNameView, constraintLayout, guideline);
                    }
                    // The guideline is the only lookup left, so reaching here means it alone is
                    // missing.
                    id = R.id.guideline1;
                } else {
                    id = R.id.creator_name;
                }
            } else {
                id = R.id.created_by;
            }
        } else {
            id = R.id.avatar;
        }
        // If the avatar is found but created_by is not, id holds R.id.created_by and the message
        // names that resource, for example ending in "id/created_by".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
