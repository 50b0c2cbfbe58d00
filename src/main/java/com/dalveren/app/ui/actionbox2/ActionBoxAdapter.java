/*
 * Adapts action entries to an expandable list, using ActionRequiredItemView for parent rows and
 * ActionChildItemView for child rows. Parent and child entries share one flat list, so getItemId
 * keeps their ids apart. createPlaceholder yields bare entries that carry only an id, which
 * ActionBoxView uses for its header and footer slots.
 */
package com.dalveren.app.ui.actionbox2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredItemView;
import com.dalveren.app.ui.actionbox2.item.ActionChildItemView;
import com.dalveren.app.ui.actionbox2.item.ActionParentViewHolder;
import com.dalveren.app.ui.base.BaseExpandableAdapter;

public class ActionBoxAdapter extends BaseExpandableAdapter {
    @Override
    public long getItemId(int i) {
        com.bignerdranch.expandablerecyclerview.model.a item = flatItemList.get(i);
        long j;
        // When c is set, the id of a is used as is; otherwise the id of b is negated. For example,
        // id 42 gives 42 in the first case and -42 in the second, so equal positive ids on the two
        // kinds never share a row id.
        if (item.c) {
            j = ((ActionContentInfo) item.a).getId();
        } else {
            j = -1;
            j *= ((ActionContentInfo) item.b).getId();
        }
        return j;
    }

    @Override
    public void bindParentViewHolder(com.bignerdranch.expandablerecyclerview.c cVar, com.bignerdranch.expandablerecyclerview.model.b bVar) {
        ActionContentInfo actionContentInfo = (ActionContentInfo) bVar;
        ActionParentViewHolder holder = (ActionParentViewHolder) cVar;
        // Stores the entry's initial expansion flag on the holder and applies it in the same step.
        holder.updateExpandState(holder.expanded = actionContentInfo.isInitiallyExpanded());
    }

    @Override
    public View createChildView(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        ActionChildItemView childView = new ActionChildItemView(context);
        // The view is built in code, so onFinishInflate must be called here to inflate and bind
        // its layout.
        childView.onFinishInflate();
        return childView;
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.c createParentViewHolder(ViewGroup viewGroup, BaseExpandableAdapter.ParentListener listener) {
        Context context = viewGroup.getContext();
        ActionRequiredItemView actionRequiredItemView = new ActionRequiredItemView(context);
        actionRequiredItemView.onFinishInflate();
        return new ActionParentViewHolder(actionRequiredItemView, listener);
    }

    public com.bignerdranch.expandablerecyclerview.model.b createPlaceholder(long id) {
        ActionContentInfo actionContentInfo = new ActionContentInfo();
        actionContentInfo.setId(id);
        return actionContentInfo;
    }
}
