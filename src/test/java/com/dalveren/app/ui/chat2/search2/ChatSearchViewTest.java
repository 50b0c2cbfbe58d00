package com.dalveren.app.ui.chat2.search2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class ChatSearchViewTest {

    @Test
    public void setItemsShowsTheResultRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatSearchView view = new ChatSearchView(activity, "shoes", 0);
        view.onFinishInflate();
        // The rows are handed on through post, which runs once the view is attached.
        activity.setContentView(view);
        view.setItems(Collections.singletonList(new SearchViewTypeDelegate() {
            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, int i) {
                ((TextView) holder.itemView).setText("row " + i);
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
            }

            @Override
            public int getType() {
                return 12113;
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);

        assertEquals(1, view.getAdapter().getItemCount());
        assertEquals("row 0", ((TextView) view.getRecyclerView().getChildAt(0)).getText().toString());
    }
}
