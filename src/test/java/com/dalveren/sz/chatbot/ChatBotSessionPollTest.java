package com.dalveren.sz.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.ixtefen.android.appkit.tools.AppTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The bubble of a chat in progress polls the live-chat session through the chat-bot network (the
 * app's client, on the site's chatbot host): the session's latest message is saved and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBotSessionPollTest {
    private final MockWebServer server = new MockWebServer();
    private String host;

    @After
    public void tearDown() throws Exception {
        if (host != null) {
            InterceptorHolder.holder.getInterceptors().remove(host);
        }
        server.shutdown();
    }

    @Test
    public void pollFetchesTheSessionAndAppliesItsLatestMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTools.application = app;
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"messages\":["
                + "{\"type\":\"QueueUpdate\",\"message\":{\"position\":3}},"
                + "{\"type\":\"ChatEstablished\",\"message\":{\"name\":\"Ana\"}}]}}"));
        server.start();
        host = HttpUrl.parse(ChatbotUtils.buildApiUrl("chatbot")).host();
        InterceptorHolder.holder.getInterceptors().put(host, chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(server.getHostName())
                        .port(server.getPort()).build()).build()));

        ChatBotManager.instance = null;
        ChatBotManager.getInstance().init(app);
        ChatLocalCacheEntity entity = new ChatLocalCacheEntity();
        entity.setSessionKey("k1");
        entity.setStatus(30);
        ChatBotManager.getInstance().showBubble("rn/LIVE_CHAT", entity);

        // The bubble polls once five seconds have passed since the last poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("the bubble fetched no session", request);
        assertEquals("GET", request.getMethod());
        assertEquals("/api/v1/chat/session", request.getPath());
        assertEquals("k1", request.getHeader("Session-Key"));

        ChatLocalCacheEntity saved = null;
        for (int i = 0; i < 50 && (saved == null || saved.getStatus() != 40); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            saved = ChatBotManager.getInstance().getCacheStore().getEntity(0L);
        }
        assertEquals(40, saved.getStatus());
        assertEquals(AppTools.getString(com.dalveren.es.R.string.chat_bot_join, "Ana"),
                ChatBotManager.getInstance().presenter.windowController.floatingView.contentView.getText().toString());
    }
}
