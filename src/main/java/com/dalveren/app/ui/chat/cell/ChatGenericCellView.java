package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.sdk.modules.chat.ChatActionCallback;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageConfig;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatSdkManager;

/**
 * The cell of a message type that a chat SDK module shows: it holds the module's own view and
 * hands it the module's message (ChatMessage2) and its parsed body on bind, and offers the view's
 * long-press menu. host is the
 * bubble around it, or null when the module's layout is shown without a bubble.
 */
public final class ChatGenericCellView extends FrameLayout implements BaseCell2, View.OnLongClickListener {
    public final ChatBubbleContent host;
    public final View moduleView;
    public final ChatMessageConfig config;
    /** The message last bound. */
    private ChatSdkMessage message;

    public ChatGenericCellView(Context context, ChatBubbleContent host, View moduleView, ChatMessageConfig config) {
        super(context);
        this.host = host;
        this.moduleView = moduleView;
        this.config = config;
        // Without a bubble the module's layout spans the row; in a bubble it wraps its content.
        int width = host == null ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(moduleView);
    }

    @Override
    public void bind(Object data) {
        if (data instanceof ChatSdkMessage) {
            message = (ChatSdkMessage) data;
        }
        if (data instanceof ChatSdkMessage && moduleView instanceof ChatMessageView) {
            ChatMessage2 message = ((ChatSdkMessage) data).getSDKMessage();
            ((ChatMessageView) moduleView).bind(message, message.wireMessage, null);
        } else if (data instanceof ChatSdkMessage && moduleView instanceof BaseCell2) {
            ((BaseCell2) moduleView).bind(((ChatSdkMessage) data).getSDKMessage());
        }
    }

    /**
     * The bubble hands its long presses to this cell: the module view's menu items are offered
     * (Reply only where the type's processor allows replies) and the picked one goes to the
     * view's action callback. A view that tells no items or no callback offers no menu.
     */
    @Override
    public boolean onLongClick(View v) {
        if (message == null || !(moduleView instanceof ChatMessageView)) {
            return false;
        }
        ChatMessageView<?> view = (ChatMessageView<?>) moduleView;
        ChatActionCallback callback = view.getActionCallback();
        ChatSdkManager.Registry.Entry entry = ChatSdkManager.getInstance().registry.get(message.getType());
        boolean showReply = entry != null && entry.processor.getOptions().canReply;
        CharSequence[] items = view.menuItems(showReply);
        if (callback == null || items.length == 0) {
            return false;
        }
        new MaterialDialog.Builder(getContext())
                .items(items)
                .itemsCallback(callback::onAction)
                .show();
        return true;
    }
}
