package com.dalveren.app.ui.actionbox2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.domain.interactor.ActionRequiredTracker;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.actionbox.actionrequired.RatingPanel;
import com.dalveren.app.ui.base.BaseExpandableAdapter;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The action box's rows: a group's row shows its action and opens it (reading it first when it is
 * unread); its arrow unfolds the group's other actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActionBoxRowsTest {

    /** A screen whose component injects the rows' rating panels, as the box's screens do. */
    public static class BoxActivity extends Activity implements ComponentProvider, RatingPanel.RatingPanelInjector {
        RecyclerView list;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            setContentView(list);
        }

        @Override
        public Object getComponent() {
            return this;
        }

        @Override
        public void inject(RatingPanel ratingPanel) {
            ratingPanel.trackingInteractor = new ActionRequiredTracker(new BiTrackerV3("action_box", ""));
        }
    }

    @Test
    public void groupRowOpensItsActionAndUnfoldsItsGroup() {
        BoxActivity activity = Robolectric.buildActivity(BoxActivity.class).setup().get();
        final List<String> events = new ArrayList<>();
        ActionBoxAdapter adapter = new ActionBoxAdapter();
        adapter.itemListener = new BaseExpandableAdapter.ItemListener<ActionContentInfo, ActionContentInfo>() {
            public void onActionClicked(ActionContentInfo item, int position, int actionId) {
                events.add("open " + item.getId());
            }

            public void onActionRead(ActionContentInfo item, int position, int actionId) {
                events.add("read " + item.getId());
            }

            public void showDeleteDialog(ActionContentInfo item) {
                events.add("delete " + item.getId());
            }
        };
        ActionContentInfo group = new ActionContentInfo();
        group.setId(7);
        group.setTitle("Order shipped");
        group.setUnread(true);
        ActionContentInfo other = new ActionContentInfo();
        other.setId(8);
        other.setContent("Order paid");
        group.getChildList().add(other);
        adapter.parentList.add(group);
        adapter.generateParentWrapper(adapter.flatItemList, group, false);
        activity.list.setAdapter(adapter);
        activity.list.measure(0, 0);
        activity.list.layout(0, 0, 1080, 1920);

        View row = activity.list.getChildAt(0);
        assertEquals("Order shipped", ((TextView) row.findViewById(R.id.order_label)).getText().toString());
        row.performClick();
        row.performLongClick();
        assertEquals("[read 7, delete 7]", events.toString());

        row.findViewById(R.id.image_arrow).performClick();
        assertEquals(2, adapter.getItemCount());
        activity.list.measure(0, 0);
        activity.list.layout(0, 0, 1080, 1920);
        TextView child = activity.list.getChildAt(1).findViewById(R.id.child_content);
        assertEquals("Order paid", child.getText().toString());
        assertSame(other, adapter.flatItemList.get(1).b);
    }
}
