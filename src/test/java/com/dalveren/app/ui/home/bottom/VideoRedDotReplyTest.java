package com.dalveren.app.ui.home.bottom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.RedDotInteractor;
import com.dalveren.app.domain.interactor.ShopeeVideoBottomBarRedDotInteractor;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotStatusResponse;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.HomeView;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The video tab's red dot check (run by the login processor) posts its reply on the app's data
 * bus; the video tab's RedDotEventSubscriber hears it and updates the tab.
 */
@RunWith(RobolectricTestRunner.class)
// The tab flags are read once per process: the video tab's toggle must be on before they are read.
@Config(instrumentedPackages = "com.dalveren.app.ui.home.tabcontroller")
public class VideoRedDotReplyTest {

    @Test
    public void theRedDotCheckReplyReachesTheVideoTab() {
        FeatureToggle videoTab = new FeatureToggle();
        videoTab.name = "f46cb33d2d42f666452112455b2e572ae848e72ad0fd7a3e7d1e1449342996b2";
        videoTab.toggle = true;
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.singletonList(videoTab));
        HomeView home;
        try {
            home = Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)).setup().get().getView();
        } finally {
            ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.emptyList());
        }
        VideoBottomTabView video = (VideoBottomTabView) home.getMBottomNavView().getItem(home.getTabManager().indexOfTabId("video"));
        ShopeeVideoBottomBarRedDotInteractor check =
                ShopeeApplication.get().component.getShopeeVideoBottomBarRedDotInteractor();

        // A reply with a creator's avatar shows the avatar on the tab.
        check.handleRedDotResult(new ShopeeVideoTabRedDotStatusResponse(true, "av-" + System.nanoTime(),
                "http://127.0.0.1:9/avatar.jpg", new ShopeeVideoTabRedDotStatusResponse.AvatarText("LIVE"), null, false));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, video.avatarLayout.getVisibility());

        // Run as the login processor runs it: with no user logged in the check answers "hide".
        BackgroundExecutor.setExecutor(Runnable::run);
        try {
            check.execute(new RedDotInteractor.RedDotRequest(false));
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, video.avatarLayout.getVisibility());
    }
}
