package com.dalveren.app.ui.home.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.ShopeeVideoBottomBarRedDotInteractor;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotStatusResponse;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.HomeView;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The video tab shows a creator's avatar that the red dot reply carries; a tap on the tab is the
 * avatar's click: the avatar hides and the click is saved, so the red dot check counts that
 * avatar as clicked from then on.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the tab flags are read once per process, so the video tab's toggle must be
// on before this test's home page first reads them.
@Config(instrumentedPackages = "com.dalveren.app.ui.home.tabcontroller")
public class VideoAvatarClickTest {

    private static ShopeeVideoTabRedDotStatusResponse reply(String avatarId) {
        // A local address where nothing listens: the avatar's picture just fails to load.
        return new ShopeeVideoTabRedDotStatusResponse(true, avatarId, "http://127.0.0.1:9/avatar.jpg",
                new ShopeeVideoTabRedDotStatusResponse.AvatarText("LIVE"), null, false);
    }

    @Test
    public void tapOnTheAvatarSavesItAsClicked() throws Exception {
        FeatureToggle videoTab = new FeatureToggle();
        videoTab.name = "f46cb33d2d42f666452112455b2e572ae848e72ad0fd7a3e7d1e1449342996b2";
        videoTab.toggle = true;
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.singletonList(videoTab));
        HomeActivity activity;
        try {
            activity = Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        } finally {
            ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.emptyList());
        }
        HomeView home = activity.getView();
        VideoBottomTabView video = (VideoBottomTabView) home.getMBottomNavView().getItem(home.getTabManager().indexOfTabId("video"));
        String avatarId = "av-" + System.nanoTime();

        EventBus.post("DISPATCH_RED_DOT_RESPONSE", new EventBusMessage(reply(avatarId)), EventBus.BusType.NETWORK_BUS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, video.avatarLayout.getVisibility());

        video.performClick();
        assertEquals(View.GONE, video.avatarLayout.getVisibility());

        // The click is saved on a background thread; the red dot check reads it back.
        ShopeeVideoBottomBarRedDotInteractor check =
                ShopeeApplication.get().component.getShopeeVideoBottomBarRedDotInteractor();
        ShopeeVideoTabRedDotStatusResponse next = reply(avatarId);
        for (int i = 0; i < 250 && !next.getClicked(); i++) {
            Thread.sleep(20);
            check.handleRedDotResult(next);
        }
        assertTrue(next.getClicked());
        ShopeeVideoTabRedDotStatusResponse other = reply(avatarId + "-other");
        check.handleRedDotResult(other);
        assertFalse(other.getClicked());
    }
}
