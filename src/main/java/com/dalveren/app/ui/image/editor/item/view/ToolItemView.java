package com.dalveren.app.ui.image.editor.item.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.ui.image.editor.item.data.ToolItem;

/**
 * A toolbar button of the image editor: the tool's icon over its title (no title: icon only).
 */
public class ToolItemView extends LinearLayout {
    public ImageView iconView;
    public TextView titleView;

    public ToolItemView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (iconView == null) {
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            iconView = new ImageView(getContext());
            titleView = new TextView(getContext());
            addView(iconView);
            addView(titleView);
        }
    }

    public void setData(ToolItem item) {
        iconView.setImageResource(item.iconRes);
        titleView.setText(item.title);
        titleView.setVisibility(item.title == null ? View.GONE : View.VISIBLE);
    }
}
