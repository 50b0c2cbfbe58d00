package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.design.badgeview.BadgeView;
import com.dalveren.friends.base.config.FriendFeatureEnabled;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * On resume the chat list's friends badge presenter counts the friends red badge; the count comes
 * back on the data bus to its subscriber, which puts it on the action bar's contact badge (here
 * nothing is new, so a stale count is cleared).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactBadgeResumeTest {

    @After
    public void togglesOff() {
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(List.of());
    }

    private static FeatureToggle on(String name) {
        FeatureToggle toggle = new FeatureToggle();
        toggle.name = name;
        toggle.toggle = true;
        return toggle;
    }

    @Test
    public void resumeSetsTheRedBadgeCountOnTheContactBadge() {
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(List.of(
                on(FriendFeatureEnabled.FRIENDS_CONTACT_LIST), on(FriendFeatureEnabled.FRIENDS_CONTACTS_BY_ACCOUNT)));
        ActivityController<ChatListActivity_> chats = Robolectric.buildActivity(ChatListActivity_.class).setup();
        BadgeView badge = chats.get().getWindow().getDecorView().findViewWithTag("CONTACT");
        badge.setNumber(5);
        assertTrue(badge.isBadgeShown());

        chats.pause().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(badge.isBadgeShown());
        chats.pause().stop().destroy();
    }
}
