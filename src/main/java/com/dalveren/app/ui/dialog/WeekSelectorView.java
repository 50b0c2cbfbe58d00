/*
 * Base view for choosing a week from a vertical list. The constructor hands the view to the
 * injector obtained from its context, so that context has to implement ComponentProvider and
 * return a ViewInjector, or the casts throw. WeekAdapter turns an array of WeekRange values into
 * centred TextView rows and attaches a WeekClickListener to each. WeekSelectorViewImpl fills
 * recyclerView and layoutManager and supplies the adapter.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.DimensionHelper;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.ui.income.WeekRange;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.es.R;

public class WeekSelectorView extends FrameLayout {
    public RecyclerView recyclerView;
    public OrderNavigator appContext;
    public ActivityUtil utilHelper;

    public RecyclerView.LayoutManager layoutManager;

    public WeekSelectorView(Context context) {
        super(context);
        ((ViewInjector) ((ComponentProvider) context).getComponent()).inject(this);
    }

    public interface ViewInjector {
        void inject(WeekSelectorView component);
    }

    public static class WeekAdapter extends RecyclerView.Adapter {

        /**
         * Index order is display order; a range whose startTime is -1 is shown as the "all" entry.
         */
        public WeekRange[] weeks;
        /**
         * Read by WeekClickListener on each click, so it must be set before any row is tapped.
         */
        public OrderNavigator appContext;

        public WeekAdapter(WeekRange[] weeks) {
            this.weeks = weeks;
        }

        public static class WeekViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public WeekViewHolder(TextView itemView) {
                super(itemView);
                label = itemView;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WeekViewHolder weekHolder = (WeekViewHolder)holder;
            WeekRange range = weeks[position];

            // -1 marks the entry covering every week, which shows the sp_all string instead of
            // dates.
            if (range.startTime == -1) {
                weekHolder.label.setText(AppTools.getString(R.string.sp_all));
            } else {
                // Both ends go through IdHelper.formatDate with "ES" and are joined as "start -
                // end".
                final String text = IdHelper.formatDate(range.startTime, "ES") + " - " + IdHelper.formatDate(range.endTime, "ES");
                weekHolder.label.setText(text);
            }

            // A fresh listener on each bind keeps the position right when a recycled row is bound
            // to another week.
            weekHolder.label.setOnClickListener(new WeekClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Each row fills the width and is twice DimensionHelper.spacing tall.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionHelper.spacing * 2));
            view.setTextSize(14f);
            view.setTextColor(AppTools.getColor(R.color.black87));
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.bottom_border_white_background_highlight);
            return new WeekViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return weeks.length;
        }
    }

}
