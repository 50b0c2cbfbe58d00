package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;

/**
 * Rows of a sticker's pop-up menu: icon and title of each action; a tap goes to the listener.
 */
public class MenuAdapter extends BaseListAdapter<TooltipMenuItem> {

    public interface ItemClickListener extends BaseListAdapter.Callback2 {
        void onItemClick(TooltipMenuItem item);
    }

    public MenuAdapter(Context context) {
        super(context);
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleView;

        MenuViewHolder(LinearLayout row, ImageView iconView, TextView titleView) {
            super(row);
            this.iconView = iconView;
            this.titleView = titleView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView iconView = new ImageView(context);
        TextView titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setPadding(padding / 2, 0, 0, 0);
        row.addView(iconView);
        row.addView(titleView);
        return new MenuViewHolder(row, iconView, titleView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TooltipMenuItem item = items.get(position);
        MenuViewHolder menuHolder = (MenuViewHolder) holder;
        menuHolder.iconView.setImageResource(item.iconRes);
        menuHolder.titleView.setText(item.title);
        menuHolder.itemView.setOnClickListener(v -> {
            if (listener instanceof ItemClickListener) {
                ((ItemClickListener) listener).onItemClick(item);
            }
        });
    }
}
