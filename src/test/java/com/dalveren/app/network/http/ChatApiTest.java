package com.dalveren.app.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.data.chat.CheckUserBlockedRequest;
import com.dalveren.app.network.http.data.chat.CheckUserBlockedResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The chat API's calls go to their paths with their JSON bodies, and their replies are read. */
public class ChatApiTest {
    private MockWebServer server;
    private ChatApi api;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        api = new Retrofit.Builder()
                .baseUrl(server.url("/prefix/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ChatApi.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void checkUserBlockedPostsIdsAndReadsBlockedUsers() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"error\":0,\"data\":{\"blocked_users\":[{\"userid\":5,\"blocked\":true}]}}"));

        Response<CheckUserBlockedResponse> response =
                api.checkUserBlocked(new CheckUserBlockedRequest(Arrays.asList(5, 6), true)).execute();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // The path starts with "/", so the base URL's prefix is dropped.
        assertEquals("/api/v4/chat/check_user_blocked", request.getPath());
        assertEquals("{\"target_userids\":[5,6],\"reverse\":true}", request.getBody().readUtf8());
        assertTrue(response.body().isSuccess());
        assertEquals(Boolean.TRUE, response.body().getData().getBlockedUsers().get(0).getBlocked());
    }

    @Test
    public void replyWithoutErrorCodeIsNoSuccess() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":null}"));
        server.enqueue(new MockResponse().setBody("{\"error\":4,\"error_msg\":\"blocked\"}"));

        CheckUserBlockedResponse noCode = api.checkUserBlocked(new CheckUserBlockedRequest(Arrays.asList(1), null)).execute().body();
        CheckUserBlockedResponse failed = api.checkUserBlocked(new CheckUserBlockedRequest(Arrays.asList(1), null)).execute().body();

        assertFalse(noCode.isSuccess());
        assertEquals(-1, noCode.getErrorCode());
        assertFalse(failed.isSuccess());
        assertEquals("blocked", failed.getErrorMsg());
    }
}
