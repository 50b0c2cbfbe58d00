package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.sdk.ShopeeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** On the chat list, the avatar of a user who is live opens the live stream; other avatars don't. */
@RunWith(RobolectricTestRunner.class)
public class ChatListLiveAvatarTest {

    @Test
    public void liveUsersAvatarOpensTheLiveStream() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        ChatListActivity_ screen = Robolectric.buildActivity(ChatListActivity_.class).setup().get();
        ChatConversationView list = find(screen.getWindow().getDecorView());
        assertNotNull(list);

        ChatItem2 quiet = new ChatItem2();
        quiet.setUserId(42);
        quiet.setUsername("quiet");
        ChatItemView quietRow = (ChatItemView) list.adapter.createItemView(list.recyclerView);
        quietRow.bind(quiet);
        assertFalse(quietRow.avatarView.isClickable());

        ChatItem2 live = new ChatItem2();
        live.setUserId(43);
        live.setUsername("streamer");
        live.setLivestreamSessionId(9001L);
        ChatItemView liveRow = (ChatItemView) list.adapter.createItemView(list.recyclerView);
        liveRow.bind(live);
        shadowOf(screen).clearNextStartedActivities();
        assertTrue(liveRow.avatarView.performClick());

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertNotNull(opened);
        String url = opened.getStringExtra("url");
        assertTrue(url, url != null && url.contains("type=live&id=9001") && url.contains("#chat_list"));
        assertTrue(liveRow.targetUser.userId == 43L);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static ChatConversationView find(View view) {
        if (view instanceof ChatConversationView) {
            return (ChatConversationView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ChatConversationView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
