package com.dalveren.pluginforbiddenzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.ui.filepreview.FilePreviewActivity_;
import com.dalveren.appdirstat.AppDirStatActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.MemoryMonitor;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.es.R;
import com.dalveren.filepreview.text.TextPreviewView;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.RouteRegistry;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The forbiddenzone plug-in routes to the debug zone, which a release build closes at once; in a
 * debuggable build it lists the debug rows: a server-setting switch stores its override, and the
 * memory monitor switch lays its overlay over the screen and takes it away, the file preview row
 * shows the typed file and the directory statistics row the app's data folder; the feed red dot
 * mock shows the follow dot, by the red dot's TCP notification or by a mocked server response.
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

    @Test
    public void memoryMonitorSwitchLaysTheOverlayOverTheScreenAndTakesItAway() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ForbiddenZoneActivity screen = openThroughThePlugin();
        RecyclerView list = (RecyclerView) ((ForbiddenZoneView) screen.contentFrame.getChildAt(0)).getChildAt(0);

        RecyclerView.ViewHolder row = findRow(list, "Show Memory Monitor");
        row.itemView.performClick();
        assertTrue(ShopeeApplication.get().component.debugStore().isMemoryMonitorShown());
        assertNotNull(MemoryMonitor.overlayView.getParent());
        assertNotNull(MemoryMonitor.timer);

        row.itemView.performClick();
        assertFalse(ShopeeApplication.get().component.debugStore().isMemoryMonitorShown());
        assertNull(MemoryMonitor.overlayView);
        assertNull(MemoryMonitor.timer);
    }

    @Test
    public void previewFileRowShowsTheTypedTextFile() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ForbiddenZoneActivity screen = openThroughThePlugin();
        RecyclerView list = (RecyclerView) ((ForbiddenZoneView) screen.contentFrame.getChildAt(0)).getChildAt(0);
        File notes = new File(screen.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "first\nsecond".getBytes());

        findRow(list, "Preview File").itemView.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(notes.getPath());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        FilePreviewActivity_ preview = Robolectric.buildActivity(FilePreviewActivity_.class, next).setup().get();
        assertTrue(preview.previewFrame.getChildAt(0) instanceof TextPreviewView);
    }

    @Test
    public void appDirectoryStatisticsRowListsTheAppDataFolder() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ForbiddenZoneActivity screen = openThroughThePlugin();
        RecyclerView list = (RecyclerView) ((ForbiddenZoneView) screen.contentFrame.getChildAt(0)).getChildAt(0);

        findRow(list, "App Directory Statistics").itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        AppDirStatActivity stats = Robolectric.buildActivity(AppDirStatActivity.class, next).setup().get();
        assertTrue(stats.getEntries().contains(screen.getFilesDir()));
    }

    @Test
    public void feedRedDotMockShowsTheFollowDotByNotificationAndByServerResponse() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ForbiddenZoneActivity screen = openThroughThePlugin();
        RecyclerView list = (RecyclerView) ((ForbiddenZoneView) screen.contentFrame.getChildAt(0)).getChildAt(0);
        final List<String> posted = new ArrayList<>();
        EventBusListener follow = message -> posted.add("FOLLOW_RED_DOT");
        EventBusListener feed = message -> posted.add("FEED_RED_DOT");
        EventBus.register("FOLLOW_RED_DOT", follow, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FEED_RED_DOT", feed, EventBus.BusType.NETWORK_BUS);
        try {
            FollowCounter counter = ShopeeApplication.get().appUserComponent.getFollowCounter();
            assertFalse(counter.isDotShown());

            // the neutral button feeds a timeline red dot notification (code 28) to the dispatcher
            mockFeedRedDot(list, "1700000000", AlertDialog.BUTTON_NEUTRAL);
            assertTrue(counter.isDotShown());
            assertEquals(Collections.singletonList("FOLLOW_RED_DOT"), posted);

            mockFeedRedDot(list, "1700000100", AlertDialog.BUTTON_POSITIVE);
            assertEquals(Arrays.asList("FOLLOW_RED_DOT", "FEED_RED_DOT"), posted);

            // a time that is no number mocks nothing
            mockFeedRedDot(list, "soon", AlertDialog.BUTTON_NEUTRAL);
            mockFeedRedDot(list, "soon", AlertDialog.BUTTON_POSITIVE);
            assertEquals(2, posted.size());
        } finally {
            EventBus.unregister("FOLLOW_RED_DOT", follow, EventBus.BusType.NETWORK_BUS);
            EventBus.unregister("FEED_RED_DOT", feed, EventBus.BusType.NETWORK_BUS);
        }
    }

    private static void mockFeedRedDot(RecyclerView list, String time, int button) {
        findRow(list, "Mock Feed red dot server response").itemView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(time);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds each row in turn, as the list does when it scrolls, until one shows the title. */
    private static RecyclerView.ViewHolder findRow(RecyclerView list, String title) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            TextView text = holder.itemView.findViewById(R.id.primary_text);
            if (text == null) {
                text = holder.itemView.findViewById(R.id.textClickTitle);
            }
            if (text != null && title.contentEquals(text.getText())) {
                return holder;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
