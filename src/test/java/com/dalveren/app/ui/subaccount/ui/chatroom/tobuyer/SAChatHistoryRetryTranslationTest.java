package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.apprl.routes.SAToBuyerChatHistoryRoute;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationDetailResponse;
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A translation retry on the sub-account chat history page, asked for from the message cell: the
 * page's handler runs the retry
 * interactor, whose result comes back on the data bus to the page, which stops counting the
 * message as translating (here the server answers with nothing to translate).
 */
@RunWith(RobolectricTestRunner.class)
public class SAChatHistoryRetryTranslationTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    @Test
    public void retryResultReachesTheHistoryPage() throws Exception {
        List<String> asked = new ArrayList<>();
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            asked.add(chain.request().url().encodedPath());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        });
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        BuyerConversationInfo info = new BuyerConversationInfo();
        info.applyConversationResponse(new Gson().fromJson("{\"conversation_identity\":{\"conversation_id\":\"56\",\"biz_id\":2},"
                + "\"shop_conversation_info\":{\"shop_id\":3}}", ConversationDetailResponse.class));
        new ConvInfoStore().saveConvInfos(Collections.singletonList(info));
        SaToBuyerChatMessage message = new SaToBuyerChatMessage();
        message.setMessageId(81L);
        message.setConvId(56L);
        message.setBizId(2);
        message.setType(0);
        message.setContent(new ChatTextInfo.Builder().text("hola").build().toByteArray());
        new MessageStore().getMessageDao().getDao().createOrUpdate(message);
        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SAToBuyerChatHistoryRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route.buildIntent(activity, null,
                JsonParser.parseString("{\"bizId\":2,\"convId\":56,\"historyMessageIds\":[81]}").getAsJsonObject(), false);
        ActivityController<SAToBuyerChatHistoryActivity_> controller =
                Robolectric.buildActivity(SAToBuyerChatHistoryActivity_.class, intent).setup();
        ChatHistoryView view = find(controller.get().getWindow().getDecorView(), ChatHistoryView.class);
        for (int i = 0; i < 50 && view.getAdapter().getItems().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The message cell's "try again" asks for the retry on the chat UI bus.
        BackgroundExecutor.setExecutor(Runnable::run);
        ChatTextTranslationCell cell = find(view, ChatTextTranslationCell.class);
        cell.findViewById(R.id.tv_try_again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean stillTranslating = view.mPresenter.getTranslatingIds().contains(81L);
        controller.pause().stop().destroy();
        assertTrue(asked.contains("/api/v4/chat/retry_translation"));
        assertFalse(stillTranslating);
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
