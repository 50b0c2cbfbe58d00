package com.dalveren.app.ui.actionbox2.item;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.c;
import com.dalveren.app.ui.base.BaseExpandableAdapter;
import com.dalveren.es.R;

/**
 * The holder of a group's row in the action box list. The row shows whether its group is expanded
 * through its activated state (the arrow's selector), and the box's listener is told of each
 * toggle by the adapter. A click on the row's arrow expands or collapses the group.
 */
public class ActionParentViewHolder extends c {
    public final BaseExpandableAdapter.ParentListener listener;
    public boolean expanded;

    public ActionParentViewHolder(View itemView, BaseExpandableAdapter.ParentListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.findViewById(R.id.image_arrow).setOnClickListener(this);
    }

    public void updateExpandState(boolean expanded) {
        setExpanded(expanded);
        itemView.setActivated(expanded);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        this.expanded = expanded;
        updateExpandState(expanded);
    }
}
