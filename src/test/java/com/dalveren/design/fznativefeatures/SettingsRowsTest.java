package com.dalveren.design.fznativefeatures;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem;
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.ClickableTextViewHolder;
import com.dalveren.es.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    /** An action row shows its title, hides a missing description and runs its listener on a tap. */
    @Test
    public void actionRowBindsAndRunsItsListener() {
        LinearLayout row = new LinearLayout(RuntimeEnvironment.getApplication());
        TextView title = new TextView(row.getContext());
        title.setId(R.id.textClickTitle);
        TextView description = new TextView(row.getContext());
        description.setId(R.id.textClickDescription);
        row.addView(title);
        row.addView(description);
        int[] taps = new int[1];
        RecyclerItem.ActionItem item = new RecyclerItem.ActionItem("Network Logs", null, 0xFF000000, 0xFF888888, null,
                () -> {
                    taps[0]++;
                    return kotlin.Unit.INSTANCE;
                });

        new ClickableTextViewHolder(row).bind(item);
        row.performClick();

        assertEquals("Network Logs", title.getText().toString());
        assertEquals(View.GONE, description.getVisibility());
        assertEquals(1, taps[0]);
    }
}
