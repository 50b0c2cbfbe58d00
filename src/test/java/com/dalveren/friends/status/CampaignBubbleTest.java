package com.dalveren.friends.status;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.friends.base.config.FriendFeatureEnabled;
import com.dalveren.friends.status.service.FriendCampaignService;
import com.dalveren.friends.status.ui.window.RedBubbleWindow;
import com.dalveren.navigator.NavigationPath;
import com.ixtefen.android.appkit.eventbus.DataEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * During a friends campaign, a chat badge update with nothing unread shows the campaign's red
 * bubble over the chat list's status tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignBubbleTest {

    @After
    public void endTheCampaign() {
        FriendCampaignService.INSTANCE.setNeedShowCoinBubble(false);
        FriendCampaignService.INSTANCE.setCoinBubbleShowBefore(false);
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(List.of());
        ShopeeApplication.get().component.loginStore().userInfoPref.set(null);
    }

    @Test
    public void badgeUpdateShowsTheCampaignBubbleOverTheStatusTab() throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        FeatureToggle status = new FeatureToggle();
        status.name = FriendFeatureEnabled.FRIENDS_STATUS;
        status.toggle = true;
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(List.of(status));
        long now = System.currentTimeMillis();
        FriendCampaignService.INSTANCE.setNeedShowCoinBubble(true);
        FriendCampaignService.INSTANCE.setStartTime(now - 60_000);
        FriendCampaignService.INSTANCE.setEndTime(now + 3_600_000);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(host, NavigationPath.ofPath("/n/STATUS_LIST"));
        ChatListActivity_ chats = Robolectric.buildActivity(ChatListActivity_.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        EventBus.post("CHAT_BADGE_UPDATE2", new DataEvent(0), EventBus.BusType.NETWORK_BUS);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(String.valueOf(chats.tabContainer.campaignBadgeInfo),
                chats.tabContainer.campaignBadgeInfo instanceof RedBubbleWindow);
        assertTrue(((RedBubbleWindow) chats.tabContainer.campaignBadgeInfo).isShowing());
        assertTrue(FriendCampaignService.INSTANCE.isCoinBubbleShowBefore());
    }
}
