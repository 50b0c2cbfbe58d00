package com.dalveren.app.apprl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.follow.following.recommend.RecommendFriendsActivity_;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.RouteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start registers the friends routes: a signed-in user's CONTACT_FRIENDS opens the friends list
 * on the phone-book friends.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsRoutesTest {

    @Test
    public void contactFriendsPathOpensFriendsList() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Navigator2.create(RouteRegistry.instance, null).navigateTo(activity,
                NavigationPath.ofPath("/n/CONTACT_FRIENDS"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendFriendsActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("friends_type", 0));
        assertNotNull(Robolectric.buildActivity(RecommendFriendsActivity_.class, next).setup().get());
    }
}
