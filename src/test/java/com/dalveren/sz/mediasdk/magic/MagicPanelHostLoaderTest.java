package com.dalveren.sz.mediasdk.magic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.load.MagicLoader;
import com.dalveren.sz.mediasdk.load.SSZMediaLoadListener;
import com.dalveren.sz.mediasdk.ui.activity.MediaPageRule;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app sets no magic loader on its jobs (nothing in the tree names the magic server, README);
 * a host that does gets the magic panel's tabs from it as the camera's magic tool opens the panel,
 * and each tab's page the pager makes asks it for that tab's effects.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicPanelHostLoaderTest {

    @Rule
    public final MediaPageRule mediaPage = new MediaPageRule();

    /** The magic cache is process-wide: each test starts with it empty, as a new process does. */
    @Before
    @After
    public void newProcessCache() {
        MagicEffectMemoryCache.instance = null;
    }

    private static SSZMediaMagicTable tab(String id, String name) {
        SSZMediaMagicTable table = new SSZMediaMagicTable();
        table.setMagicTabId(id);
        table.setMagicName(name);
        return table;
    }

    @Test
    public void aHostLoaderFillsTheMagicTabsAndEachTabAsksItForItsList() {
        List<String> askedLists = new ArrayList<>();
        MagicLoader hostLoader = new MagicLoader() {
            @Override
            public void loadMagicTables(int type, int page, LoadCallback<ArrayList<SSZMediaMagicTable>> callback) {
                callback.onSuccess(new ArrayList<>(Arrays.asList(tab("hot", "Hot"), tab("fun", "Fun"))));
            }

            @Override
            public void loadMagicList(String tabId, int mediaType, int magicType, SSZMediaLoadListener listener) {
                askedLists.add(tabId);
            }

            @Override public void downloadMagic(String magicId, int version, int downloadUrlType, SSZMediaLoadListener listener) { }
            @Override public void loadMagic(String requestId, LoadCallback<SSZMediaMagicModel> callback) { }
            @Override public void cancelDownloads() { }
            @Override public void requestConfig() { }
        };

        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        SSZMediaGlobalConfig.Builder builder = new SSZMediaGlobalConfig.Builder();
        SSZMediaCameraConfig camera = new SSZMediaCameraConfig();
        camera.setCameraType(3);
        camera.setToolArrays(new int[] {1});
        camera.setToolsSupportModes(new int[] {3});
        builder.setCameraConfig(camera);
        builder.setAlbumConfig(new SSZMediaAlbumConfig());
        String jobId = SSZMediaManager.getInstance().createMediaJob(builder.build());
        SSZMediaManager.getInstance().getJob(jobId).setMagicProvider(hostLoader);
        Activity host = Robolectric.setupActivity(Activity.class);
        SSZMediaManager.getInstance().openMediaWithJobId(host, jobId);
        Intent opened = shadowOf(host).getNextStartedActivity();
        ActivityController<SSZMediaActivity> page = Robolectric.buildActivity(SSZMediaActivity.class, opened).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();

        // The magic tool's tap opens the magic panel, which asks the loader for its tabs.
        SSZMediaToolPanel tools = page.get().takeFragmentHost.takeFragment.toolPanel;
        tools.getIconItem(1, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MagicEffectSelectView panel = tools.getMagicPanelHelper().selectView;
        assertEquals(2, panel.tabLayout.getTabCount());
        assertEquals("Hot", panel.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Fun", panel.tabLayout.getTabAt(1).getText().toString());
        // The pager makes the shown tab's page and keeps the next one ready: each asks for its list.
        assertEquals(Arrays.asList("hot", "fun"), askedLists);
        mediaPage.leave(page);
    }
}
