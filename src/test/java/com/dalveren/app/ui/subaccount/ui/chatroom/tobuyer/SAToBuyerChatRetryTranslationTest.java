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
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubbuyerChatRoute;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.google.gson.JsonParser;

import java.util.ArrayList;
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
 * A translation retry in the buyer chat, asked for from the message cell: the room's handler
 * counts the message as retrying and runs the retry interactor, whose result (here the server
 * has nothing to translate) comes back to the room, which stops counting it.
 */
@RunWith(RobolectricTestRunner.class)
public class SAToBuyerChatRetryTranslationTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    @Test
    public void cellRetryRunsAndEnds() throws Exception {
        List<String> asked = new ArrayList<>();
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            asked.add(chain.request().url().encodedPath());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        });
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        SaToBuyerChatMessage message = new SaToBuyerChatMessage();
        message.setMessageId(81L);
        message.setConvId(56L);
        message.setBizId(2);
        message.setType(0);
        message.setTimestamp(100);
        message.setContent(new ChatTextInfo.Builder().text("hola").build().toByteArray());
        new MessageStore().getMessageDao().getDao().createOrUpdate(message);
        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SubaccountSubbuyerChatRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route.buildIntent(activity, null,
                JsonParser.parseString("{\"conversationID\":\"56\"}").getAsJsonObject(), false);
        ActivityController<SAToBuyerChatActivity_> controller =
                Robolectric.buildActivity(SAToBuyerChatActivity_.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        ChatTextTranslationCell cell = null;
        for (int i = 0; i < 50 && cell == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            cell = find(root, ChatTextTranslationCell.class);
        }
        ToBuyerChatPresenter presenter = find(root, ToBuyerChatView.class).mPresenter;

        BackgroundExecutor.setExecutor(Runnable::run);
        cell.findViewById(R.id.tv_try_again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean stillRetrying = presenter.getData().getRetryingTranslationIds().contains(81L);
        controller.pause().stop().destroy();
        assertTrue(asked.contains("/api/v4/chat/retry_translation"));
        assertFalse(stillRetrying);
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
