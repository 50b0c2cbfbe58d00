/*
 * Floating chat bubble that shows an avatar and one text line, either an unread message count or a
 * queue position. Both the bubble and its close button go to onClick, which reaches the presenter
 * by casting the callback to ChatBotManager. The callback must therefore be set, and must be that
 * class, before clicks do anything. Actions that need an activity go to ProxyActivity through
 * KEY_JUMP_DES: 1 for navigation, 2 for the exit confirmation dialog and 3 for the feedback page.
 * Avatar URLs set here are only stored in the avatar loader and take effect on the next show call.
 */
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

public class ChatBotFloatingView extends ChatBotBaseView implements View.OnClickListener {
    public final ChatBotAvatarLoader avatarLoader;
    public ChatBotCallback callback;
    public final ImageView closeButton;
    public final TextView contentView;
    public final ImageView headerView;

    public interface ChatBotCallback {
    }

    public ChatBotFloatingView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.window_chatbot_view, this);
        this.headerView = (ImageView) findViewById(R.id.img_header);
        this.closeButton = (ImageView) findViewById(R.id.img_close);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.closeButton.setOnClickListener(this);
        // The whole view is also a click target, and onClick tells the close button apart by its
        // id.
        setOnClickListener(this);
        this.avatarLoader = new ChatBotAvatarLoader();
        // The bubble starts hidden.
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Close path. With a cached entity, status 50 hides the bubble right away, while any other
        // status asks for confirmation first. Without a cached entity the bubble just closes and
        // nothing is tracked.
        if (view.getId() == R.id.img_close) {
            ChatBotCallback chatBotCallback = this.callback;
            if (chatBotCallback != null) {
                ChatBotPresenter chatBotPresenter = ((ChatBotManager) chatBotCallback).presenter;
                if (chatBotPresenter != null) {
                    ChatLocalCacheEntity loadEntity = chatBotPresenter.getCacheEntity(chatBotPresenter.sessionKey);
                    if (loadEntity != null) {
                        if (loadEntity.getStatus() == 50) {
                            // Status 50 needs no confirmation, so the show flag is cleared before
                            // the presenter closes the bubble.
                            loadEntity.setShow(false);
                            chatBotPresenter.onCloseClick();
                        } else {
                            // The confirmation needs an activity, so ProxyActivity is started in
                            // mode 2 from the floating view's context with the session id and
                            // status name. Without a floating view no dialog is shown.
                            ViewGroup floatingView = chatBotPresenter.windowController.floatingView;
                            if (floatingView != null) {
                                String sessionId = loadEntity.getSessionId();
                                String statusName = chatBotPresenter.statusNames.get(
                                        loadEntity.getStatus());
                                Intent intent = new Intent(floatingView.getContext(),
                                        ProxyActivity.class);
                                intent.putExtra("KEY_JUMP_DES", 2);
                                intent.putExtra("KEY_DIALOG_SESSION_ID", sessionId);
                                intent.putExtra("KEY_DIALOG_STATUS", statusName);
                                // NEW_TASK lets the start succeed from a context that is not an
                                // activity, and EXCLUDE_FROM_RECENTS keeps the proxy out of the
                                // recents list.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                floatingView.getContext().startActivity(intent);
                            }
                        }
                        // The close click is tracked for both statuses, with the same session id
                        // and status name the dialog receives.
                        ChatBotTracker tracker = ChatBotTracker.getInstance();
                        String sessionId = loadEntity.getSessionId();
                        String statusName = chatBotPresenter.statusNames.get(
                                loadEntity.getStatus());
                        Objects.requireNonNull(tracker);
                        JsonObject data = new JsonObject();
                        data.addProperty("live_chat_session_id", sessionId);
                        data.addProperty("status", statusName);
                        tracker.trackEvent("shopee_assistant_floating_bubble_close_click", data);
                    } else {
                        chatBotPresenter.onCloseClick();
                    }
                }
            }
        } else {
            // Body path: the proxy opens the app, the click is tracked when a cached entity
            // exists, and the presenter refreshes whether or not one exists.
            ChatBotCallback chatBotCallback = this.callback;
            if (chatBotCallback != null) {
                ChatBotManager chatBotManager = (ChatBotManager) chatBotCallback;
                Objects.requireNonNull(chatBotManager);
                Intent intent = new Intent();
                intent.setClass(ChatBotManager.getContext(), ProxyActivity.class);
                intent.setAction(ProxyActivity.class.getName());
                // Mode 1 makes ProxyActivity navigate to the app path cached in ChatbotUtils and
                // then finish.
                intent.putExtra("KEY_JUMP_DES", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                ChatBotManager.getContext().startActivity(intent);
                ChatBotPresenter chatBotPresenter = chatBotManager.presenter;
                if (chatBotPresenter != null) {
                    ChatLocalCacheEntity loadEntity = chatBotPresenter.getCacheEntity(
                            chatBotPresenter.sessionKey);
                    if (loadEntity != null) {
                        ChatBotTracker tracker = ChatBotTracker.getInstance();
                        String sessionId = loadEntity.getSessionId();
                        String statusName = chatBotPresenter.statusNames.get(
                                loadEntity.getStatus());
                        Objects.requireNonNull(tracker);
                        JsonObject data = new JsonObject();
                        data.addProperty("live_chat_session_id", sessionId);
                        data.addProperty("status", statusName);
                        tracker.trackEvent("shopee_assistant_floating_bubble_click", data);
                    }
                    chatBotManager.presenter.refresh();
                }
            }
        }
    }

    /**
     * Arguments map in order to chat key, session id, end by, chatbot session id, entry, func and
     * with-resolved, and ProxyActivity mode 3 forwards them to the feedback page. When
     * trackFloatingEnd is true, a floating-end event is logged first.
     */
    public void openRnPage(String chatKey,
                           String sessionId,
                           String endBy,
                           String chatbotSessionId,
                           String entry,
                           String func,
                           boolean withResolved, boolean trackFloatingEnd) {
        if (trackFloatingEnd) {
            ChatBotTracker tracker = ChatBotTracker.getInstance();
            Objects.requireNonNull(tracker);
            JsonObject data = new JsonObject();
            data.addProperty("session_id", sessionId);
            data.addProperty("end_by", endBy);
            tracker.trackEvent("shopee_assistant_action_get_floating_end", data);
        }
        // Started from this view's context. ProxyActivity mode 3 reads each extra below back under
        // the same key.
        Intent intent = new Intent(getContext(), ProxyActivity.class);
        intent.putExtra("KEY_JUMP_DES", 3);
        intent.putExtra("KEY_RN_CHAT_KEY", chatKey);
        intent.putExtra("KEY_RN_SESSION_ID", sessionId);
        intent.putExtra("KEY_RN_END_BY", endBy);
        intent.putExtra("KEY_RN_CHAT_BOT_SESSION_ID", chatbotSessionId);
        intent.putExtra("KEY_RN_ENTRY", entry);
        // The key spelling KEY_RN_WITH_RESLOVED must match exactly what ProxyActivity reads.
        intent.putExtra("KEY_RN_WITH_RESLOVED", withResolved);
        intent.putExtra("KEY_RN_FUNC", func);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        getContext().startActivity(intent);
    }

    /**
     * Only stores the URL; the avatar changes on the next showMessageCount call.
     */
    public void setAgentImg(String imageUrl) {
        this.avatarLoader.agentImageUrl = imageUrl;
    }

    public void setChatBotCallback(ChatBotCallback chatBotCallback) {
        this.callback = chatBotCallback;
    }

    /**
     * Only stores the URL; it is used on the next showQueueInfo call.
     */
    public void setQueueImg(String imageUrl) {
        this.avatarLoader.queueImageUrl = imageUrl;
    }

    /**
     * Shows the agent avatar with the message count.
     */
    public void showMessageCount(long count) {
        if (getContext() != null) {
            // false picks the agent image with the header drawable as fallback. The count is
            // formatted into the chat_bot_msg_num string, and the text is made visible.
            this.avatarLoader.showAvatar(this.headerView, false);
            this.contentView.setText(AppTools.formatString(R.string.chat_bot_msg_num, Long.valueOf(count)));
            this.contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * maxPosition caps the shown value of position, and 0 means no cap. For example, position=120
     * with maxPosition=99 shows "99+", position=5 shows "5", and a negative position with no cap
     * shows an empty string.
     */
    public void showQueueInfo(long position, long maxPosition) {
        String positionText;
        if (getContext() != null) {
            // true picks the queue image with the default drawable as fallback.
            this.avatarLoader.showAvatar(this.headerView, true);
            TextView textView = this.contentView;
            Object[] formatArgs = new Object[1];
            if (position >= 0) {
                positionText = String.valueOf(position);
            } else {
                positionText = "";
            }
            // This runs after the plain text is chosen, so a position above a non-zero cap shows
            // the cap plus "+" whatever was chosen first.
            if (maxPosition != 0 && position > maxPosition) {
                positionText = maxPosition + "+";
            }
            formatArgs[0] = positionText;
            textView.setText(AppTools.formatString(R.string.chat_bot_queue_info, formatArgs));
            this.contentView.setVisibility(View.VISIBLE);
        }
    }
}
