package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.c;
import com.bignerdranch.expandablerecyclerview.model.a;
import com.bignerdranch.expandablerecyclerview.model.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of parent rows that expand into their child rows, over the expandable RecyclerView
 * library's rows: parentList holds the parents, flatItemList the rows shown (each parent, followed
 * by its children while it is expanded) and expansionStateMap the state a parent was left in.
 * Subclasses build the parent holders and the child views; rows whose view is an ItemView are
 * bound to their item.
 */
public abstract class BaseExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements c.a {

    /** What the list's rows report: a click, a click that reads an unread item, a delete request. */
    public interface ItemListener<P, C> {
        void onActionClicked(C item, int position, int actionId);

        void onActionRead(C item, int position, int actionId);

        void showDeleteDialog(C item);
    }

    /** Told when a parent row has been expanded or collapsed. */
    public interface ParentListener<P> {
        void onActionChanged(P parent);
    }

    /** A row view that shows one item. */
    public interface ItemView<T> {
        void bind(T item, int position, ItemListener listener);
    }

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    public List<a> flatItemList = new ArrayList<>();
    public List<b> parentList = new ArrayList<>();
    public Map<b, Boolean> expansionStateMap = new HashMap<>();
    public ItemListener itemListener;
    public ParentListener parentListener;

    public abstract void bindParentViewHolder(c holder, b parent);

    public abstract View createChildView(ViewGroup viewGroup);

    public abstract c createParentViewHolder(ViewGroup viewGroup, ParentListener listener);

    /** Whether parentList starts with a placeholder row (id -99). */
    public boolean hasHeader() {
        return false;
    }

    /** Whether parentList ends with a placeholder row (id -98). */
    public boolean hasFooter() {
        return false;
    }

    /** True when no parent besides the placeholders is listed. */
    public boolean isEmpty() {
        int placeholders = (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
        return parentList.size() <= placeholders;
    }

    /** Adds the parent's row to flatList and, when it is expanded, its children's rows after it. */
    public void generateParentWrapper(List flatList, b parent, boolean expanded) {
        a wrapper = new a(parent);
        wrapper.d = expanded;
        flatList.add(wrapper);
        if (expanded) {
            flatList.addAll(wrapper.e);
        }
    }

    @Override
    public int getItemCount() {
        return flatItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return flatItemList.get(position).c ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            c holder = createParentViewHolder(viewGroup, parentListener);
            holder.expandCollapseListener = this;
            return holder;
        }
        return new RecyclerView.ViewHolder(createChildView(viewGroup)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a row = flatItemList.get(position);
        if (row.c) {
            c parentHolder = (c) holder;
            parentHolder.parent = row.a;
            parentHolder.setExpanded(row.d);
            bindParentViewHolder(parentHolder, row.a);
            bindItemView(holder.itemView, row.a, position);
        } else {
            bindItemView(holder.itemView, row.b, position);
        }
    }

    private void bindItemView(View view, Object item, int position) {
        if (view instanceof ItemView) {
            ((ItemView) view).bind(item, position, itemListener);
        }
    }

    @Override
    public void onParentExpanded(int flatPosition) {
        if (flatPosition < 0 || flatPosition >= flatItemList.size()) {
            return;
        }
        a row = flatItemList.get(flatPosition);
        if (!row.c || row.d) {
            return;
        }
        row.d = true;
        expansionStateMap.put(row.a, true);
        flatItemList.addAll(flatPosition + 1, row.e);
        notifyItemRangeInserted(flatPosition + 1, row.e.size());
        if (parentListener != null) {
            parentListener.onActionChanged(row.a);
        }
    }

    @Override
    public void onParentCollapsed(int flatPosition) {
        if (flatPosition < 0 || flatPosition >= flatItemList.size()) {
            return;
        }
        a row = flatItemList.get(flatPosition);
        if (!row.c || !row.d) {
            return;
        }
        row.d = false;
        expansionStateMap.put(row.a, false);
        int count = row.e.size();
        for (int i = 0; i < count; i++) {
            flatItemList.remove(flatPosition + 1);
        }
        notifyItemRangeRemoved(flatPosition + 1, count);
        if (parentListener != null) {
            parentListener.onActionChanged(row.a);
        }
    }
}
