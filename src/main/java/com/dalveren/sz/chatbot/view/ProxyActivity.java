package com.dalveren.sz.chatbot.view;

import android.app.Activity;
import android.os.Bundle;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.ui.dialog.DialogConfig;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.chatbot.ChatBotManager;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.entity.RNPageParams;
import com.dalveren.sz.chatbot.network.ChatNetwork;
import com.dalveren.sz.chatbot.network.executor.RequestExecutor;
import com.dalveren.sz.chatbot.network.task.EndChatExecutor;
import com.dalveren.sz.chatbot.presenter.ChatBotPresenter;
import com.dalveren.sz.chatbot.presenter.LogErrorCallback;
import com.dalveren.sz.chatbot.util.ChatBotTracker;

import java.util.Objects;

/**
 * KEY_JUMP_DES selects the action. Mode 1 navigates to the path in ChatbotUtils.cachedValue, mode
 * 2 shows the exit-confirmation dialog, and mode 3 opens the LIVE_CHAT_FEEDBACK_DIALOG page. Modes
 * 1 and 3 finish at once, while mode 2 finishes after the dialog result.
 */
public class ProxyActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        final String str;
        final String str2;
        super.onCreate(bundle);
        setContentView(R.layout.activity_webproxy);
        if (getIntent() != null) {
            int intExtra = getIntent().getIntExtra("KEY_JUMP_DES", 0);
            if (intExtra != 1) {
                if (intExtra == 2) {
                    DialogConfig.Builder builder = new DialogConfig.Builder();
                    builder.message = AppTools.getString(R.string.chat_bot_close_tip_content);
                    builder.positiveText = AppTools.getString(R.string.chat_bot_close_tip_confirm);
                    builder.negativeText = AppTools.getString(R.string.chat_bot_close_tip_cancel);
                    final DialogConfig build = builder.build();
                    // The session id and status are final so the dialog callback can reuse them in
                    // its tracking events.
                    str = getIntent().getStringExtra("KEY_DIALOG_SESSION_ID");
                    str2 = getIntent().getStringExtra("KEY_DIALOG_STATUS");
                    ChatBotTracker instance = ChatBotTracker.getInstance();
                    Objects.requireNonNull(instance);
                    JsonObject data = new JsonObject();
                    data.addProperty("session_id", str);
                    data.addProperty("session_status", str2);
                    // The view event is logged before the dialog is shown.
                    instance.trackEvent("shopee_assistant_floating_bubble_exit_confirmation_view", data);
                    new DialogModule().show(this, build, new ResultCallback() {
                        @Override
                        public void onResult(Object obj) {
                            // A result of 1 is tracked as confirm, 0 as cancel, and any other
                            // value as exit. Every result finishes the activity.
                            Integer num = (Integer) obj;
                            if (num.intValue() == 1) {
                                ChatBotPresenter chatBotPresenter = ChatBotManager.getInstance().presenter;
                                if (chatBotPresenter != null) {
                                    ChatLocalCacheEntity loadEntity = chatBotPresenter.getCacheEntity(
                                            chatBotPresenter.sessionKey);
                                    // With no network, no cached entity, or feedback already
                                    // shown, confirming only hides the bubble.
                                    if (chatBotPresenter.network == null || loadEntity == null || loadEntity.getShowFeedback()) {
                                        ChatBotFloatingView floatingView = chatBotPresenter.windowController.floatingView;
                                        if (floatingView != null) {
                                            ChatBotFloatingView.ChatBotCallback chatBotCallback = floatingView.callback;
                                            if (chatBotCallback != null) {
                                                ChatBotPresenter chatBotPresenter2 = ((ChatBotManager) chatBotCallback).presenter;
                                                if (chatBotPresenter2 != null) {
                                                    chatBotPresenter2.hideBubble();
                                                }
                                            }
                                        }
                                    } else {
                                        // Marks feedback as shown before ending the chat. Once
                                        // saved below, the next confirm takes the hide-only path
                                        // above.
                                        loadEntity.setShowFeedback(true);
                                        loadEntity.setShow(false);
                                        chatBotPresenter.refresh();
                                        ChatNetwork network = chatBotPresenter.network;
                                        String sessionKey = loadEntity.getSessionKey();
                                        LogErrorCallback callback = new LogErrorCallback(chatBotPresenter);
                                        RequestExecutor executor = network.endChatExecutor;
                                        // The end-chat request is skipped when the network has no
                                        // executor.
                                        if (executor != null) {
                                            executor.execute(new EndChatExecutor.EndChatParams(sessionKey), callback);
                                        }
                                        // Must run before setStatus(50), because the feedback page
                                        // opens only for an entity still in status 40. It opens
                                        // with end_by "user" and logs the floating-end event.
                                        if (chatBotPresenter.windowController.floatingView != null && loadEntity.getStatus() == 40) {
                                            chatBotPresenter.windowController.floatingView.openRnPage(
                                                    loadEntity.getChatKey(), loadEntity.getSessionId(), "user",
                                                    loadEntity.getChatbotSessionId(), loadEntity.getEntry(),
                                                    "redirectBridge",
                                                    loadEntity.getWithResloved() != null ? loadEntity.getWithResloved().booleanValue() : false,
                                                    true);
                                        }
                                        // The entity is persisted under the login user id, and
                                        // reportStatus then sends the new status 50.
                                        loadEntity.setStatus(50);
                                        chatBotPresenter.feedbackPending = false;
                                        ChatBotManager.getInstance().getCacheStore().saveEntity(
                                                ChatbotUtils.getLoginUserId(), loadEntity);
                                        chatBotPresenter.reportStatus(loadEntity.getSessionId(),
                                                loadEntity.getStatus());
                                    }
                                }
                                ChatBotTracker instance = ChatBotTracker.getInstance();
                                String sessionId = str;
                                String status = str2;
                                Objects.requireNonNull(instance);
                                JsonObject data = new JsonObject();
                                data.addProperty("session_id", sessionId);
                                data.addProperty("session_status", status);
                                instance.trackEvent("shopee_assistant_floating_bubble_exit_confirmation_confirm_click", data);
                            } else if (num.intValue() == 0) {
                                ChatBotTracker instance2 = ChatBotTracker.getInstance();
                                String str3 = str;
                                String str4 = str2;
                                Objects.requireNonNull(instance2);
                                JsonObject data2 = new JsonObject();
                                data2.addProperty("session_id", str3);
                                data2.addProperty("session_status", str4);
                                instance2.trackEvent("shopee_assistant_floating_bubble_exit_confirmation_cancel_click", data2);
                            } else {
                                ChatBotTracker instance3 = ChatBotTracker.getInstance();
                                String str5 = str;
                                String str6 = str2;
                                Objects.requireNonNull(instance3);
                                JsonObject data3 = new JsonObject();
                                data3.addProperty("session_id", str5);
                                data3.addProperty("session_status", str6);
                                instance3.trackEvent("shopee_assistant_floating_bubble_exit_confirmation_exit_click", data3);
                            }
                            ProxyActivity.this.finish();
                        }
                    });
                } else if (intExtra == 3) {
                    NavigationPath of = NavigationPath.fromPageName("LIVE_CHAT_FEEDBACK_DIALOG");
                    String stringExtra = getIntent().getStringExtra("KEY_RN_CHAT_KEY");
                    String stringExtra2 = getIntent().getStringExtra("KEY_RN_SESSION_ID");
                    String stringExtra3 = getIntent().getStringExtra("KEY_RN_END_BY");
                    String stringExtra4 = getIntent().getStringExtra("KEY_RN_CHAT_BOT_SESSION_ID");
                    String stringExtra5 = getIntent().getStringExtra("KEY_RN_ENTRY");
                    String stringExtra6 = getIntent().getStringExtra("KEY_RN_FUNC");
                    boolean booleanExtra = getIntent().getBooleanExtra("KEY_RN_WITH_RESLOVED", false);
                    // Missing string extras pass through as null, and a missing with-resolved flag
                    // as false.
                    RNPageParams rNPageParams = new RNPageParams(stringExtra,
                            stringExtra2,
                            stringExtra3, "#0000007F", stringExtra4, stringExtra5, stringExtra6, booleanExtra, 3);
                    SdkHelper.moduleRegistry.navigator.navigateWithData(this, of, rNPageParams.toJsonObject());
                    finish();
                }
            } else {
                String str3 = ChatbotUtils.cachedValue;
                NavigationPath.Builder builder2 = new NavigationPath.Builder();
                builder2.appPath = str3;
                NavigationPath build2 = builder2.build();
                SdkHelper.moduleRegistry.navigator.navigateWithData(this, build2, null);
                finish();
            }
        }
    }
}
