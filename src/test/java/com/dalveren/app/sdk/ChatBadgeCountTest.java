package com.dalveren.app.sdk;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.friendcommon.external.decouple_api.FriendStatusApi2;
import com.dalveren.friendcommon.external.module.UnreadCounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The friends plug-in's chat badge counts come from the SDK registry the start's SDK task builds:
 * the friends status counts the app keeps for the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBadgeCountTest {

    @Test
    public void badgeCountsAreTheUsersStoredOnes() {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        int userId = ShopeeApplication.get().component.userInfo().getUserId();
        ShopeeApplication.getPref("chat_badge_store_" + userId).edit()
                .putInt("friends_status_unread_status", 2)
                .putInt("friends_status_unread_interactions", 3)
                .commit();

        UnreadCounts counts = ServiceRouter.INSTANCE.findService(FriendStatusApi2.class).getChatBadgeCountInfo();

        assertEquals(new UnreadCounts(2, 3), counts);
    }
}
