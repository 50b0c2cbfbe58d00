package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the expandable RecyclerView library (see model.b): its ParentViewHolder, the holder
 * of a parent row. A click on the row toggles the parent through the listener the adapter sets.
 */
public class c<P extends com.bignerdranch.expandablerecyclerview.model.b<C>, C> extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    /** The adapter side of a parent row: expands or collapses the parent at a flat position. */
    public interface a {
        void onParentExpanded(int flatPosition);

        void onParentCollapsed(int flatPosition);
    }

    public P parent;
    public a expandCollapseListener;
    private boolean expanded;

    public c(View itemView) {
        super(itemView);
    }

    /** Makes a click on the whole row toggle the parent. */
    public void setMainItemClickToExpand() {
        itemView.setOnClickListener(this);
    }

    public P getParent() {
        return parent;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Called when the row's expansion changes, after the adapter has changed the list. */
    public void onExpansionToggled(boolean expanded) {
    }

    public void expandView() {
        setExpanded(true);
        onExpansionToggled(true);
        if (expandCollapseListener != null) {
            expandCollapseListener.onParentExpanded(getAdapterPosition());
        }
    }

    public void collapseView() {
        setExpanded(false);
        onExpansionToggled(false);
        if (expandCollapseListener != null) {
            expandCollapseListener.onParentCollapsed(getAdapterPosition());
        }
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            collapseView();
        } else {
            expandView();
        }
    }
}
