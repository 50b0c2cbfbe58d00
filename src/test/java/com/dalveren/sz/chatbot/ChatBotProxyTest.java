package com.dalveren.sz.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.es.R;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.view.ChatBotFloatingView;
import com.dalveren.sz.chatbot.view.ProxyActivity;
import com.ixtefen.android.appkit.tools.AppTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bubble's clicks go through its proxy screen: a tap opens the chat's page, and a confirmed
 * close of a chat in progress ends it and opens the feedback page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBotProxyTest {

    private ChatBotFloatingView start(ChatLocalCacheEntity entity, String chatPath) {
        Application app = RuntimeEnvironment.getApplication();
        AppTools.application = app;
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ChatBotManager.instance = null;
        ChatBotManager.getInstance().init(app);
        ChatBotManager.getInstance().showBubble(chatPath, entity);
        return ChatBotManager.getInstance().presenter.windowController.floatingView;
    }

    private static ProxyActivity proxy(Intent intent) {
        assertNotNull("the bubble started no screen", intent);
        assertEquals(ProxyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
    }

    @Test
    public void tapOpensTheCachedChatPage() {
        ChatLocalCacheEntity entity = new ChatLocalCacheEntity();
        entity.setStatus(40);
        start(entity, "/n/MAIN_PAGE").performClick();

        ProxyActivity activity = proxy(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the chat page was not opened", page);
        assertEquals(HomeActivity_.class.getName(), page.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmedCloseEndsTheChatAndOpensFeedback() {
        ChatLocalCacheEntity entity = new ChatLocalCacheEntity();
        entity.setSessionId("s1");
        entity.setStatus(40);
        start(entity, "rn/LIVE_CHAT").findViewById(R.id.img_close).performClick();
        ProxyActivity confirm = proxy(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(confirm.isFinishing());
        ChatLocalCacheEntity saved = ChatBotManager.getInstance().getCacheStore().getEntity(0L);
        assertEquals(50, saved.getStatus());
        assertTrue(saved.getShowFeedback());
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, feedback.getIntExtra("KEY_JUMP_DES", 0));
        assertEquals("s1", feedback.getStringExtra("KEY_RN_SESSION_ID"));
        ProxyActivity page = proxy(feedback);
        assertNotNull("the feedback page was not opened", shadowOf(page).getNextStartedActivity());
    }
}
