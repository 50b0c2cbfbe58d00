package com.dalveren.app.ui.chat2.block;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.manager.UserBriefInfoCache;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * BLOCKED_USERS opens the blocked users screen, which fetches the server's block list and shows
 * the users it still blocks: a stored user the server no longer lists is left out, a new one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedUsersRouteTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
    }

    @Test
    public void routeShowsTheFetchedBlockList() throws Exception {
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Request request = chain.request();
            String body = request.url().encodedPath().endsWith("get_block_user_list")
                    ? "{\"error\":0,\"data\":{\"user_list\":[5,9]}}" : "{}";
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        });
        DBBlockUser stored = new DBBlockUser();
        stored.setUserId(9);
        stored.setChatBlocked(true);
        DBBlockUser unblocked = new DBBlockUser();
        unblocked.setUserId(3);
        unblocked.setChatBlocked(true);
        new BlockUserStore().saveBlockUsers(Arrays.asList(stored, unblocked));
        UserBriefInfo nine = new UserBriefInfo();
        nine.setUserId(9);
        nine.setUserName("nine");
        UserBriefInfoCache.getInstance().usersById.put(9, nine);

        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/BLOCKED_USERS"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlockedUserActivity_.class.getName(), intent.getComponent().getClassName());

        BlockedUserActivity_ screen = Robolectric.buildActivity(BlockedUserActivity_.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.blocked_user_list);
        for (int i = 0; i < 400 && list.getAdapter().getCount() != 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("5", list.getAdapter().getItem(0));
        assertEquals("nine", list.getAdapter().getItem(1));
    }
}
