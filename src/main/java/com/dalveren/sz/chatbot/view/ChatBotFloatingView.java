package com.dalveren.sz.chatbot.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.sz.chatbot.ChatBotManager;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.presenter.ChatBotPresenter;
import com.dalveren.sz.chatbot.util.ChatBotAvatarLoader;
import com.dalveren.sz.chatbot.util.ChatBotTracker;

import java.util.Objects;

/**
 * Floating chat bubble. The close button and the bubble body share this click listener and are
 * told apart by view id.
 */
public class ChatBotFloatingView extends ChatBotBaseView implements View.OnClickListener {
    public final ChatBotAvatarLoader avatarLoader;
    public ChatBotCallback callback;
    public final ImageView closeButton;
    public final TextView contentView;
    public final ImageView headerView;

    /**
     * onClick and the confirm handler in ProxyActivity cast the callback to ChatBotManager, so any
     * other implementation throws ClassCastException there.
     */
    public interface ChatBotCallback {
    }

    public ChatBotFloatingView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.window_chatbot_view, this);
        this.headerView = (ImageView) findViewById(R.id.img_header);
        this.closeButton = (ImageView) findViewById(R.id.img_close);
        TextView textView = (TextView) findViewById(R.id.tv_content);
        this.contentView = textView;
        this.closeButton.setOnClickListener(this);
        setOnClickListener(this);
        this.avatarLoader = new ChatBotAvatarLoader();
        // The bubble starts hidden.
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        String str = "status";
        String str2 = "live_chat_session_id";
        if (view.getId() == R.id.img_close) {
            ChatBotCallback chatBotCallback = this.callback;
            if (chatBotCallback != null) {
                ChatBotPresenter chatBotPresenter = ((ChatBotManager) chatBotCallback).presenter;
                if (chatBotPresenter != null) {
                    ChatLocalCacheEntity loadEntity = chatBotPresenter.getCacheEntity(chatBotPresenter.sessionKey);
                    // Without a cached entity the bubble closes directly and no close-click event
                    // is logged.
                    if (loadEntity != null) {
                        // Status 50 closes directly. Any other status asks for confirmation
                        // through ProxyActivity mode 2, passing the session id and the status
                        // name.
                        if (loadEntity.getStatus() == 50) {
                            loadEntity.setShow(false);
                            chatBotPresenter.onCloseClick();
                        } else {
                            ViewGroup floatingView = chatBotPresenter.windowController.floatingView;
                            if (floatingView != null) {
                                String sessionId = loadEntity.getSessionId();
                                String str3 = chatBotPresenter.statusNames.get(
                                        loadEntity.getStatus());
                                Intent intent = new Intent(floatingView.getContext(),
                                        ProxyActivity.class);
                                intent.putExtra("KEY_JUMP_DES", 2);
                                intent.putExtra("KEY_DIALOG_SESSION_ID", sessionId);
                                intent.putExtra("KEY_DIALOG_STATUS", str3);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                floatingView.getContext().startActivity(intent);
                            }
                        }
                        // Logged on both close paths, after the close or the dialog launch.
                        ChatBotTracker instance = ChatBotTracker.getInstance();
                        String sessionId2 = loadEntity.getSessionId();
                        String str4 = chatBotPresenter.statusNames.get(
                                loadEntity.getStatus());
                        Objects.requireNonNull(instance);
                        JsonObject data = new JsonObject();
                        data.addProperty(str2, sessionId2);
                        data.addProperty(str, str4);
                        instance.trackEvent("shopee_assistant_floating_bubble_close_click", data);
                    } else {
                        chatBotPresenter.onCloseClick();
                    }
                }
            }
        } else {
            // Tapping the body opens ProxyActivity mode 1, logs a click event when a cached entity
            // exists, then refreshes the presenter.
            ChatBotCallback chatBotCallback2 = this.callback;
            if (chatBotCallback2 != null) {
                ChatBotManager chatBotManager = (ChatBotManager) chatBotCallback2;
                Objects.requireNonNull(chatBotManager);
                Intent intent2 = new Intent();
                intent2.setClass(ChatBotManager.getContext(), ProxyActivity.class);
                intent2.setAction(ProxyActivity.class.getName());
                intent2.putExtra("KEY_JUMP_DES", 1);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                ChatBotManager.getContext().startActivity(intent2);
                ChatBotPresenter chatBotPresenter2 = chatBotManager.presenter;
                if (chatBotPresenter2 != null) {
                    ChatLocalCacheEntity loadEntity2 = chatBotPresenter2.getCacheEntity(
                            chatBotPresenter2.sessionKey);
                    if (loadEntity2 != null) {
                        ChatBotTracker instance2 = ChatBotTracker.getInstance();
                        String sessionId3 = loadEntity2.getSessionId();
                        String str5 = chatBotPresenter2.statusNames.get(
                                loadEntity2.getStatus());
                        Objects.requireNonNull(instance2);
                        JsonObject data2 = new JsonObject();
                        data2.addProperty(str2, sessionId3);
                        data2.addProperty(str, str5);
                        instance2.trackEvent("shopee_assistant_floating_bubble_click", data2);
                    }
                    chatBotManager.presenter.refresh();
                }
            }
        }
    }

    /**
     * Arguments map in order to chat key, session id, end by, chatbot session id, entry, func and
     * with-resolved, and ProxyActivity mode 3 forwards them to the feedback page. When z2 is true,
     * a floating-end event is logged first.
     */
    public void openRnPage(String str,
                           String str2,
                           String str3,
                           String str4,
                           String str5,
                           String str6,
                           boolean z, boolean z2) {
        if (z2) {
            ChatBotTracker instance = ChatBotTracker.getInstance();
            Objects.requireNonNull(instance);
            JsonObject data = new JsonObject();
            data.addProperty("session_id", str2);
            data.addProperty("end_by", str3);
            instance.trackEvent("shopee_assistant_action_get_floating_end", data);
        }
        Intent intent = new Intent(getContext(), ProxyActivity.class);
        intent.putExtra("KEY_JUMP_DES", 3);
        intent.putExtra("KEY_RN_CHAT_KEY", str);
        intent.putExtra("KEY_RN_SESSION_ID", str2);
        intent.putExtra("KEY_RN_END_BY", str3);
        intent.putExtra("KEY_RN_CHAT_BOT_SESSION_ID", str4);
        intent.putExtra("KEY_RN_ENTRY", str5);
        intent.putExtra("KEY_RN_WITH_RESLOVED", z);
        intent.putExtra("KEY_RN_FUNC", str6);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        getContext().startActivity(intent);
    }

    public void setAgentImg(String str) {
        this.avatarLoader.agentImageUrl = str;
    }

    public void setChatBotCallback(ChatBotCallback chatBotCallback) {
        this.callback = chatBotCallback;
    }

    public void setQueueImg(String str) {
        this.avatarLoader.queueImageUrl = str;
    }

    /**
     * Shows the agent avatar with the message count; 0 is View.VISIBLE.
     */
    public void showMessageCount(long j) {
        if (getContext() != null) {
            this.avatarLoader.showAvatar(this.headerView, false);
            this.contentView.setText(AppTools.formatString(R.string.chat_bot_msg_num, Long.valueOf(j)));
            this.contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * j2 caps the shown value of j, and 0 means no cap. For example, j=120 with j2=99 shows "99+",
     * j=5 shows "5", and a negative j with no cap shows an empty string.
     */
    public void showQueueInfo(long j, long j2) {
        String str;
        if (getContext() != null) {
            this.avatarLoader.showAvatar(this.headerView, true);
            TextView textView = this.contentView;
            Object[] objArr = new Object[1];
            if (j >= 0) {
                str = String.valueOf(j);
            } else {
                str = "";
            }
            if (j2 != 0 && j > j2) {
                str = j2 + "+";
            }
            objArr[0] = str;
            textView.setText(AppTools.formatString(R.string.chat_bot_queue_info, objArr));
            this.contentView.setVisibility(View.VISIBLE);
        }
    }
}
