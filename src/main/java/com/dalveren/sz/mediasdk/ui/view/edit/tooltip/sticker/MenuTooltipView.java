/*
 * Inflates the sticker action menu and wires its vertical RecyclerView with a divider decoration
 * and a MenuAdapter. Item clicks flow from the adapter through MenuItemListener to listener, which
 * StickerTooltip sets to its StickerDismissListener. The menu items themselves are not set here.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;

/**
 * 菜单按钮的tooltip视图
 *
 */
public class MenuTooltipView {

    /**
     * 菜单点击回调
     */
    public MenuCallback listener;
    /**
     * 根view
     */
    public View rootView;
    /**
     * recycle
     */
    public MenuAdapter adapter;
    /**
     * context
     */
    public Context context;

    public MenuTooltipView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context)
                .inflate(R.layout.media_sdk_layout_menu_tool_tip, null, false);
        RecyclerView rvMenu = rootView.findViewById(R.id.rv_menu_tooltip);
        DividerDecoration dividerDecoration = new DividerDecoration(this.context,
                LinearLayoutManager.VERTICAL);
        Drawable dividerDrawable = this.context.getResources()
                .getDrawable(R.drawable.media_sdk_bg_rv_divider);
        // A missing divider drawable aborts construction with IllegalArgumentException before the
        // adapter is created.
        if (dividerDrawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        } else {
            dividerDecoration.drawable = dividerDrawable;
            rvMenu.addItemDecoration(dividerDecoration);
            adapter = new MenuAdapter(this.context);
            rvMenu.setLayoutManager(
                    new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
            // The adapter reports to MenuItemListener rather than to listener directly, so
            // listener can be set or replaced after construction.
            adapter.listener = new MenuItemListener(this);
            rvMenu.setAdapter(adapter);
        }
    }

    public interface MenuCallback {
        void onMenuClick(TooltipMenuItem item);
    }
}
