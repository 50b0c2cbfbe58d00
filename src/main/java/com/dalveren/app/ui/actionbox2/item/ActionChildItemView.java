package com.dalveren.app.ui.actionbox2.item;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredItemBaseView;
import com.dalveren.app.ui.base.BaseExpandableAdapter;
import com.dalveren.es.R;

/**
 * One of a group's other actions, shown under the group's row while it is expanded: its text and
 * time, in bold while it is unread. A click opens the action (marking it read first when it is
 * unread); a long click asks whether to delete it.
 */
public class ActionChildItemView extends LinearLayout implements BaseExpandableAdapter.ItemView<ActionContentInfo> {

    public boolean inflated = false;
    public TextView childContent;
    public TextView childTime;

    public ActionChildItemView(Context context) {
        super(context);
    }

    /**
     * Inflates the row's layout and binds its views, once; ActionBoxAdapter calls it right after
     * building the view in code.
     */
    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.action_child_item_layout, this);
            childContent = findViewById(R.id.child_content);
            childTime = findViewById(R.id.child_time);
        }
        super.onFinishInflate();
    }

    @Override
    public void bind(final ActionContentInfo item, final int position, final BaseExpandableAdapter.ItemListener listener) {
        childContent.setText(item.getContent());
        childContent.setTypeface(null, item.isUnread() ? Typeface.BOLD : Typeface.NORMAL);
        childTime.setText(ActionRequiredItemBaseView.formatTime(item.getCreateTime()));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                if (item.isUnread()) {
                    listener.onActionRead(item, position, position);
                } else {
                    listener.onActionClicked(item, position, position);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener == null) {
                    return false;
                }
                listener.showDeleteDialog(item);
                return true;
            }
        });
    }
}
