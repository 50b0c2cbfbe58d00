package com.dalveren.app.ui.setting.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveren.app.util.EventBus;
import com.dalveren.social.instagram.InstagramClient;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The linked Instagram account: with the user's token, the profile is read from the Graph API and
 * its username goes out on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class InstagramInfoInteractorTest {

    @Test
    public void postsTheSignedInUsersName() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("instagram_auth", Context.MODE_PRIVATE).edit()
                .putString("access_token", "token-1").commit();
        final List<String> asked = new ArrayList<>();
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> {
            asked.add(chain.request().url().toString());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"),
                            "{\"id\":\"17\",\"username\":\"tea.house\"}"))
                    .build();
        }).build();
        final List<Object> received = new ArrayList<>();
        com.ixtefen.android.appkit.eventbus.EventBus.register("INSTAGRAM_INFO", new EventBusListener() {
            @Override
            public void onEvent(EventBusMessage message) {
                received.add(message.data);
            }
        }, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);

        InstagramInfoInteractor interactor = new InstagramInfoInteractor(new EventBus());
        interactor.instagramClient = new InstagramClient(context, http);
        interactor.execute();

        assertEquals(1, asked.size());
        assertEquals(true, asked.get(0).contains("access_token=token-1"));
        assertEquals("[tea.house]", received.toString());
    }
}
