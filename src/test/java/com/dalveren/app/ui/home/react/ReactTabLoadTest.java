package com.dalveren.app.ui.home.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.ui.home.tabcontroller.components.rn.ReactTabContentView;
import com.dalveren.launch.network.LaunchNetworkRequest;
import com.dalveren.launch.network.NetworkRequestManager;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * A React tab loads its bundle when it first shows: while the bundle isn't on the device the tab
 * shows its error view, whose button loads again; each load runs a bundle sync, which the launch's
 * network requests count.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactTabLoadTest {

    @Test
    public void aTabShowsItsErrorUntilItsBundleIsThere() throws Exception {
        File bundleDir = new File(((ReactAppComponent) ShopeeApplication.get().component).reactConfig().directoryPath);
        File bundle = new File(bundleDir, "@shopee-rn/friends.bundle");
        bundle.delete();
        NetworkRequestManager requests = (NetworkRequestManager) NetworkRequestManager.getInstance();
        requests.getCompletedRequests().remove(LaunchNetworkRequest.SHPLaunchNetworkRequestRN);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ReactTabContentView tab = new ReactTabContentView(activity, "@shopee-rn/friends/STATUS_LIST", "{}");
        tab.onShow();
        ReactTabView view = tab.getReactTabView();
        assertEquals(View.VISIBLE, view.errorView.getVisibility());
        assertEquals(1, view.getChildCount());
        // The load's sync (the bundles on the device weren't extracted, so it asks no server) ends
        // the launch's React request.
        long end = System.currentTimeMillis() + 10_000;
        while (!requests.getCompletedRequests().containsKey(LaunchNetworkRequest.SHPLaunchNetworkRequestRN)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(requests.getCompletedRequests().containsKey(LaunchNetworkRequest.SHPLaunchNetworkRequestRN));

        bundle.getParentFile().mkdirs();
        assertTrue(bundle.createNewFile());
        view.errorView.cancelButton.performClick();
        assertEquals(View.GONE, view.errorView.getVisibility());
        assertTrue(view.getChildAt(0) instanceof ReactRootView);
    }
}
