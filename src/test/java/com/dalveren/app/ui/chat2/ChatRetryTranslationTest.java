package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.chat.ChatScreenTest;
import com.dalveren.app.ui.chat.cell.ChatTextCell;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The "try again" of a buyer's text whose translation failed asks the server for its translation again. */
@RunWith(RobolectricTestRunner.class)
public class ChatRetryTranslationTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    @Test
    public void tryAgainAsksTheTranslationAgain() throws Exception {
        List<String> asked = new ArrayList<>();
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Buffer body = new Buffer();
            if (chain.request().body() != null) chain.request().body().writeTo(body);
            asked.add(chain.request().url().encodedPath() + " " + body.readUtf8());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        });
        ActivityController<ChatActivity_> controller = ChatScreenTest.openChatWithBuyer();
        ChatTextCell cell = null;
        for (int i = 0; i < 50 && cell == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            cell = find(controller.get().getWindow().getDecorView());
        }

        BackgroundExecutor.setExecutor(Runnable::run);
        cell.findViewById(R.id.tv_try_again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        assertTrue(asked.toString(), asked.stream().anyMatch(a ->
                a.startsWith("/api/v4/chat/retry_translation ") && a.contains("\"message_id\":\"501\"")));
    }

    /** The text cell showing the buyer's stored message 501. */
    private static ChatTextCell find(View view) {
        if (view instanceof ChatTextCell && ((ChatTextCell) view).currentMessage != null
                && ((ChatTextCell) view).currentMessage.getMessageId() == 501L) return (ChatTextCell) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ChatTextCell found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
