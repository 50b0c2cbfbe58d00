package com.dalveren.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.sdk.events.LoginStateEvent;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.friends.base.config.FriendFeatureEnabled;
import com.dalveren.friends.status.net.api.FriendStatusApi;
import com.dalveren.friends.status.service.FriendCampaignService;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.event.JsonEvent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A login the app announces ("notifyLoginStatus" on the SDK's event bus) reaches the friends
 * plug-in, which, for a user in the campaign's A/B group with friend status on, asks for the
 * current campaign and readies its coin bubble and text.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendCampaignLoginTest {

    @After
    public void endTheCampaign() {
        FriendCampaignService.INSTANCE.setNeedShowCoinBubble(false);
        FriendCampaignService.INSTANCE.setCoinBubbleShowBefore(false);
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.emptyList());
        ShopeeApplication.get().component.loginStore().userInfoPref.set(null);
    }

    @Test
    public void loginFetchesTheCampaignAndReadiesItsBubble() throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        app.component.getUserInfo().userId = 7;
        FeatureToggle toggle = new FeatureToggle();
        toggle.name = FriendFeatureEnabled.FRIENDS_STATUS;
        toggle.toggle = true;
        app.component.getFeatureToggleManager().setFeatureToggles(Collections.singletonList(toggle));
        // The user's A/B layers as the config cache keeps them (its file is named for the user the
        // session had when it was made).
        String layers = "{\"configs\":[{\"layer_name\":\"friends_status.activation_campaign\","
                + "\"config_value\":\"campaign_group\"}]}";
        ShopeeApplication.getPreferences("ab_testing_0").edit().putString("Data", layers).commit();
        ShopeeApplication.getPreferences("ab_testing_7").edit().putString("Data", layers).commit();

        long now = System.currentTimeMillis();
        String host = HttpUrl.parse(FriendStatusApi.Companion.getBASE_URL()).host();
        List<String> asked = new CopyOnWriteArrayList<>();
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            asked.add(chain.request().url().encodedPath());
            String body = "{\"error\":0,\"data\":{\"user_total\":3,\"campaign\":{\"id\":5,\"name\":\"c\",\"type\":1,"
                    + "\"start_time\":" + (now - 60_000) + ",\"end_time\":" + (now + 3_600_000)
                    + ",\"icon\":\"i5\",\"copywriting\":\"Invite friends\"},\"privacy_toggle\":{\"activated\":false}}}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("-").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        });
        try {
            SdkHelper.getEventBus().post("notifyLoginStatus",
                    new JsonEvent(new LoginStateEvent(true, 1, true, false).json));
            for (int i = 0; i < 100 && FriendCampaignService.INSTANCE.getCampaignText().isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertTrue(asked.toString(), asked.contains("/api/v1/welcome_page/query"));
            assertTrue(FriendCampaignService.INSTANCE.isNeedToShowCoinBubble());
            assertEquals("Invite friends", FriendCampaignService.INSTANCE.getCampaignText());
        } finally {
            InterceptorHolder.holder.getInterceptors().remove(host);
        }
    }
}
