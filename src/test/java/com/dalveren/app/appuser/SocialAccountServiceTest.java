package com.dalveren.app.appuser;

import static org.junit.Assert.assertEquals;

import com.dalveren.addon.socialaccount.SocialAccountData;
import com.dalveren.addon.socialaccount.SocialAccountListener;
import com.dalveren.addon.socialaccount.SocialAccountType;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The user component's social account service answers with the Google account linked to the
 * user (the first active one in the server's list), an empty account when none is, and a failure
 * when the list can't be read.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialAccountServiceTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
    private final List<String> answers = new ArrayList<>();

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
    }

    private String fetchGoogleAccount(String body) {
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Request request = chain.request();
            assertEquals("/api/v4/account/get_integrations", request.url().encodedPath());
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        });
        answers.clear();
        ShopeeApplication.get().component.getSocialAccountService().fetchSocialAccount(SocialAccountType.GOOGLE,
                new SocialAccountListener() {
                    @Override
                    public void onSuccess(SocialAccountData data) {
                        answers.add(data.getAccount());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        answers.add("failed " + code);
                    }
                });
        return answers.get(0);
    }

    @Test
    public void linkedGoogleAccountIsTheFirstActiveOne() {
        assertEquals("ana@mail.example", fetchGoogleAccount("{\"error\":0,\"data\":["
                + "{\"auth_flag\":6,\"auth_info\":\"gg_old@mail.example\",\"status\":0},"
                + "{\"auth_flag\":2,\"auth_info\":\"fb_ana\",\"status\":1},"
                + "{\"auth_flag\":6,\"auth_info\":\"gg_ana@mail.example\",\"status\":1}]}"));
    }

    @Test
    public void noLinkedAccountIsEmptyAndAnUnreadListFails() {
        assertEquals("", fetchGoogleAccount("{\"error\":0,\"data\":[{\"auth_flag\":2,\"auth_info\":\"fb_ana\",\"status\":1}]}"));
        assertEquals("failed 1", fetchGoogleAccount("{\"error\":0}"));
        assertEquals("failed 1", fetchGoogleAccount("{\"error\":3}"));
    }
}
