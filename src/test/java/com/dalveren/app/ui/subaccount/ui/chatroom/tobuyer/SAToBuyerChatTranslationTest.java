package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubbuyerChatRoute;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationDetailResponse;
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.ChatTextTranslated;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Opening a sub-account chat with a buyer asks for the translations of its received texts into
 * the conversation's language; the translated text is stored with the message and its cell shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SAToBuyerChatTranslationTest {

    private MockWebServer server;
    private String apiHost;
    private ActivityController<SAToBuyerChatActivity_> controller;

    @Before
    public void startServer() throws Exception {
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        server = new MockWebServer();
        String reply = "{\"error\":0,\"data\":{\"content\":{\"text\":\"ainda tem?\","
                + "\"translated_text\":[{\"text\":\"ainda tem?\",\"language\":\"pt\",\"source_lang\":\"pt\"},"
                + "{\"text\":\"¿todavía lo tienes?\",\"language\":\"es\"}]}}}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().endsWith("/retry_translation")
                        ? new MockResponse().setBody(reply) : new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        apiHost = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
        InterceptorHolder.holder.getInterceptors().put(apiHost, chain -> chain.proceed(chain.request().newBuilder()
                .url(server.url(chain.request().url().encodedPath())).build()));
    }

    @After
    public void stopServer() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        InterceptorHolder.holder.getInterceptors().remove(apiHost);
        server.shutdown();
    }

    @Test
    public void openedConversationsTextsAreTranslated() throws Exception {
        saveConversation("ES");
        saveReceived(0, new ChatTextInfo.Builder().text("ainda tem?").build());
        openRoom();

        RecordedRequest request = server.takeRequest(20, TimeUnit.SECONDS);
        while (!request.getPath().endsWith("/retry_translation")) {
            request = server.takeRequest(20, TimeUnit.SECONDS);
        }
        assertEquals("/api/v4/chat/retry_translation", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"message_id\":\"900\""));
        ChatTextInfo stored = null;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            byte[] content = new MessageStore().getMessageDao().findByChatMessageId(900L).getContent();
            stored = NetworkCodec.wire.parseFrom(content, 0, content.length, ChatTextInfo.class);
            if (stored.other_languages_text != null && !stored.other_languages_text.isEmpty()) break;
        }
        ChatTextTranslated spanish = null;
        for (ChatTextTranslated text : stored.other_languages_text) {
            if ("es".equals(text.target_language)) spanish = text;
        }
        assertEquals("¿todavía lo tienes?", spanish.translated_text);

        ChatTextTranslationCell cell = null;
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            cell = find(controller.get().getWindow().getDecorView(), ChatTextTranslationCell.class);
            if (cell != null && cell.findViewById(R.id.translation_source).getVisibility() == View.VISIBLE) break;
            Thread.sleep(100);
        }
        assertEquals("¿todavía lo tienes?", ((TextView) cell.findViewById(R.id.chat_text)).getText().toString());
        assertEquals("", ((TextView) cell.findViewById(R.id.translation_source)).getText().toString());
    }

    /** A buyer's translated text in a conversation of region ID offers its English translation. */
    @Test
    public void indonesianConversationsCellOffersEnglish() throws Exception {
        saveConversation("ID");
        saveReceived(9, new ChatTextInfo.Builder().text("masih ada?").other_languages_text(Collections.singletonList(
                new ChatTextTranslated.Builder().translated_text("¿todavía lo tienes?").target_language("es").build())).build());
        openRoom();
        ChatTextTranslationCell cell = null;
        for (int i = 0; i < 50 && cell == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            cell = find(controller.get().getWindow().getDecorView(), ChatTextTranslationCell.class);
            Thread.sleep(100);
        }
        assertEquals(controller.get().getString(R.string.sp_chat_translation_show_english),
                ((TextView) cell.findViewById(R.id.translation_expand_button)).getText().toString());
    }

    private static void saveConversation(String region) {
        BuyerConversationInfo info = new BuyerConversationInfo();
        info.applyConversationResponse(new Gson().fromJson("{\"conversation_identity\":{\"conversation_id\":\"58\",\"biz_id\":2},"
                + "\"shop_conversation_info\":{\"shop_id\":3,\"seller_user_id\":7,\"region\":\"" + region + "\","
                + "\"buyer_user_info\":{\"user_id\":9}}}", ConversationDetailResponse.class));
        new ConvInfoStore().saveConvInfos(Collections.singletonList(info));
    }

    private static void saveReceived(int fromUser, ChatTextInfo text) {
        SaToBuyerChatMessage received = new SaToBuyerChatMessage();
        received.setConvId(58L);
        received.setBizId(2);
        received.setMessageId(900L);
        received.setTimestamp(1000);
        received.setIsReceiver(true);
        received.setFromUser(fromUser);
        received.setContent(text.toByteArray());
        new MessageStore().saveMessage(received);
    }

    private void openRoom() {
        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SubaccountSubbuyerChatRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route.buildIntent(activity, null,
                JsonParser.parseString("{\"conversationID\":\"58\"}").getAsJsonObject(), false);
        controller = Robolectric.buildActivity(SAToBuyerChatActivity_.class, intent).setup();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
