/*
 * Activity the chat bubble starts when it needs an activity context. It reads KEY_JUMP_DES from
 * its intent and runs one action. Mode 1 navigates to the app path cached in ChatbotUtils and mode
 * 3 opens the live chat feedback page with the RN extras; both finish at once. Mode 2 shows the
 * exit confirmation dialog and finishes from the dialog callback. A missing extra reads as 0,
 * which, like any other unlisted value, runs no branch. The confirm answer is where a chat is
 * actually ended: the cached entity is updated, the end-chat request is sent, and the new state is
 * saved and reported.
 */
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

public class ProxyActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        final String dialogSessionId;
        final String dialogStatus;
        super.onCreate(bundle);
        setContentView(R.layout.activity_webproxy);
        if (getIntent() != null) {
            int mode = getIntent().getIntExtra("KEY_JUMP_DES", 0);
            if (mode != 1) {
                if (mode == 2) {
                    DialogConfig.Builder builder = new DialogConfig.Builder();
                    builder.message = AppTools.getString(R.string.chat_bot_close_tip_content);
                    builder.positiveText = AppTools.getString(R.string.chat_bot_close_tip_confirm);
                    builder.negativeText = AppTools.getString(R.string.chat_bot_close_tip_cancel);
                    final DialogConfig dialogConfig = builder.build();
                    // Read into final locals because the dialog callback below uses them after
                    // onCreate returns.
                    dialogSessionId = getIntent().getStringExtra("KEY_DIALOG_SESSION_ID");
                    dialogStatus = getIntent().getStringExtra("KEY_DIALOG_STATUS");
                    // The dialog view is tracked just before it is shown.
                    ChatBotTracker tracker = ChatBotTracker.getInstance();
                    Objects.requireNonNull(tracker);
                    JsonObject data = new JsonObject();
                    data.addProperty("session_id", dialogSessionId);
                    data.addProperty("session_status", dialogStatus);
                    tracker.trackEvent("shopee_assistant_floating_bubble_exit_confirmation_view", data);
                    // The result is cast to Integer: 1 is confirm, 0 is cancel, and any other
                    // value is logged as an exit click. Each answer is tracked with the same
                    // session id and status, and the activity finishes in every case.
                    new DialogModule().show(this, dialogConfig, new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            Integer choice = (Integer) result;
                            if (choice.intValue() == 1) {
                                // The presenter comes from the manager singleton. If there is
                                // none, nothing is ended, but the confirm is still tracked.
                                ChatBotPresenter chatBotPresenter = ChatBotManager.getInstance().presenter;
                                if (chatBotPresenter != null) {
                                    ChatLocalCacheEntity loadEntity = chatBotPresenter.getCacheEntity(
                                            chatBotPresenter.sessionKey);
                                    // Only the first confirm on a session ends the chat. Without a
                                    // network, without a cached entity, or once feedback has been
                                    // shown, confirming just hides the bubble through the floating
                                    // view's callback presenter. Setting showFeedback below is
                                    // what sends a repeated confirm down this short path.
                                    if (chatBotPresenter.network == null || loadEntity == null || loadEntity.getShowFeedback()) {
                                        ChatBotFloatingView floatingView = chatBotPresenter.windowController.floatingView;
                                        if (floatingView != null) {
                                            ChatBotFloatingView.ChatBotCallback chatBotCallback = floatingView.callback;
                                            if (chatBotCallback != null) {
                                                ChatBotPresenter callbackPresenter = ((ChatBotManager) chatBotCallback).presenter;
                                                if (callbackPresenter != null) {
                                                    callbackPresenter.hideBubble();
                                                }
                                            }
                                        }
                                    } else {
                                        loadEntity.setShowFeedback(true);
                                        loadEntity.setShow(false);
                                        chatBotPresenter.refresh();
                                        ChatNetwork network = chatBotPresenter.network;
                                        String sessionKey = loadEntity.getSessionKey();
                                        LogErrorCallback callback = new LogErrorCallback(chatBotPresenter);
                                        // The end-chat request is sent only if the network holds
                                        // an end-chat executor, and its errors go to a
                                        // LogErrorCallback bound to the presenter.
                                        RequestExecutor executor = network.endChatExecutor;
                                        if (executor != null) {
                                            executor.execute(new EndChatExecutor.EndChatParams(sessionKey), callback);
                                        }
                                        // This status-40 check must run before the status is
                                        // overwritten with 50 below. In that case the feedback
                                        // page opens with end_by "user" and func "redirectBridge",
                                        // a null withResloved is read as false, and a floating-end
                                        // event is tracked.
                                        if (chatBotPresenter.windowController.floatingView != null && loadEntity.getStatus() == 40) {
                                            chatBotPresenter.windowController.floatingView.openRnPage(
                                                    loadEntity.getChatKey(), loadEntity.getSessionId(), "user",
                                                    loadEntity.getChatbotSessionId(), loadEntity.getEntry(),
                                                    "redirectBridge",
                                                    loadEntity.getWithResloved() != null ? loadEntity.getWithResloved().booleanValue() : false,
                                                    true);
                                        }
                                        // The entity is saved only after every change, under the
                                        // logged-in user's id, so the stored copy holds
                                        // showFeedback true, show false and status 50.
                                        // feedbackPending is cleared, and the new status is
                                        // reported with the session id.
                                        loadEntity.setStatus(50);
                                        chatBotPresenter.feedbackPending = false;
                                        ChatBotManager.getInstance().getCacheStore().saveEntity(
                                                ChatbotUtils.getLoginUserId(), loadEntity);
                                        chatBotPresenter.reportStatus(loadEntity.getSessionId(),
                                                loadEntity.getStatus());
                                    }
                                }
                                // Tracked for every confirm, whether or not a chat was ended.
                                ChatBotTracker tracker = ChatBotTracker.getInstance();
                                Objects.requireNonNull(tracker);
                                JsonObject data = new JsonObject();
                                data.addProperty("session_id", dialogSessionId);
                                data.addProperty("session_status", dialogStatus);
                                tracker.trackEvent("shopee_assistant_floating_bubble_exit_confirmation_confirm_click", data);
                            } else if (choice.intValue() == 0) {
                                ChatBotTracker tracker = ChatBotTracker.getInstance();
                                Objects.requireNonNull(tracker);
                                JsonObject data = new JsonObject();
                                data.addProperty("session_id", dialogSessionId);
                                data.addProperty("session_status", dialogStatus);
                                tracker.trackEvent("shopee_assistant_floating_bubble_exit_confirmation_cancel_click", data);
                            } else {
                                ChatBotTracker tracker = ChatBotTracker.getInstance();
                                Objects.requireNonNull(tracker);
                                JsonObject data = new JsonObject();
                                data.addProperty("session_id", dialogSessionId);
                                data.addProperty("session_status", dialogStatus);
                                tracker.trackEvent("shopee_assistant_floating_bubble_exit_confirmation_exit_click", data);
                            }
                            // Finishing inside the callback keeps the activity alive while the
                            // dialog is up.
                            ProxyActivity.this.finish();
                        }
                    });
                } else if (mode == 3) {
                    // Rebuilds the feedback page parameters from the extras that openRnPage wrote,
                    // adds fixed arguments, and passes them as JSON data to the
                    // LIVE_CHAT_FEEDBACK_DIALOG page.
                    NavigationPath feedbackPath = NavigationPath.fromPageName("LIVE_CHAT_FEEDBACK_DIALOG");
                    String chatKey = getIntent().getStringExtra("KEY_RN_CHAT_KEY");
                    String sessionId = getIntent().getStringExtra("KEY_RN_SESSION_ID");
                    String endBy = getIntent().getStringExtra("KEY_RN_END_BY");
                    String chatBotSessionId = getIntent().getStringExtra("KEY_RN_CHAT_BOT_SESSION_ID");
                    String entry = getIntent().getStringExtra("KEY_RN_ENTRY");
                    String func = getIntent().getStringExtra("KEY_RN_FUNC");
                    // A missing extra defaults to false.
                    boolean withResolved = getIntent().getBooleanExtra("KEY_RN_WITH_RESLOVED", false);
                    RNPageParams rNPageParams = new RNPageParams(chatKey,
                            sessionId,
                            endBy, "#0000007F", chatBotSessionId, entry, func, withResolved, 3);
                    SdkHelper.moduleRegistry.navigator.navigateWithData(this, feedbackPath, rNPageParams.toJsonObject());
                    finish();
                }
            } else {
                // Mode 1 builds a path from the cached app path value and navigates with no data.
                // Like mode 3, it finishes right after starting navigation.
                String appPath = ChatbotUtils.cachedValue;
                NavigationPath.Builder pathBuilder = new NavigationPath.Builder();
                pathBuilder.appPath = appPath;
                NavigationPath path = pathBuilder.build();
                SdkHelper.moduleRegistry.navigator.navigateWithData(this, path, null);
                finish();
            }
        }
    }
}
