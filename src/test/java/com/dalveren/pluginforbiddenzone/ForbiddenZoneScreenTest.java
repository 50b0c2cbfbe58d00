package com.dalveren.pluginforbiddenzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.RouteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The forbiddenzone plug-in routes to the debug zone, which a release build closes at once; in a
 * debuggable build it lists the debug rows, and a server-setting switch stores its override.
 */
@RunWith(RobolectricTestRunner.class)
public class ForbiddenZoneScreenTest {

    private ForbiddenZoneActivity openThroughThePlugin() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator2.create(RouteRegistry.instance, null).navigateTo(from, NavigationPath.ofPath("/n/FORBIDDEN_ZONE"));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ForbiddenZoneActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ForbiddenZoneActivity.class, next).setup().get();
    }

    @Test
    public void releaseBuildClosesTheDebugZone() {
        ForbiddenZoneActivity screen = openThroughThePlugin();
        assertTrue(screen.isFinishing());
        assertEquals(0, screen.contentFrame.getChildCount());
    }

    @Test
    public void bundleDealsSwitchStoresItsOverride() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ForbiddenZoneActivity screen = openThroughThePlugin();
        assertFalse(screen.isFinishing());
        ForbiddenZoneView zone = (ForbiddenZoneView) screen.contentFrame.getChildAt(0);
        RecyclerView list = (RecyclerView) zone.getChildAt(0);
        assertFalse(ShopeeApplication.get().component.settingConfigStore().isBundleEnabled());

        RecyclerView.ViewHolder row = findRow(list, "Bundle Deals");
        row.itemView.performClick();

        assertTrue(ShopeeApplication.get().component.settingConfigStore().isBundleEnabled());
    }

    /** Binds each row in turn, as the list does when it scrolls, until one shows the title. */
    private static RecyclerView.ViewHolder findRow(RecyclerView list, String title) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            TextView text = holder.itemView.findViewById(R.id.primary_text);
            if (text != null && title.contentEquals(text.getText())) {
                return holder;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
