package com.dalveren.app.ui.chat2.contextmenu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.es.R;

/**
 * The long-press menu of a chat message: Copy puts the message's text (or the text picked for
 * copying) on the clipboard; Reply and Forward go to the screen's {@link Listener}.
 */
public class ChatContextMenu {

    public interface Listener {
        void onReplyClicked(ChatMessage message);

        default void onForwardClicked(ChatMessage message) {
        }
    }

    private static final int ITEM_COPY = 1;
    private static final int ITEM_REPLY = 2;
    private static final int ITEM_FORWARD = 3;

    public Listener listener;

    public void show(View anchor, ChatMessage message, ChatContextMenuConfig config) {
        final String copyText = textToCopy(message);
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        Menu menu = popup.getMenu();
        if (config.hasTextToCopy && !config.isUnknownQrcode && !TextUtils.isEmpty(copyText)) {
            menu.add(Menu.NONE, ITEM_COPY, Menu.NONE, R.string.app_ui_copy);
        }
        if (config.canReply && listener != null) {
            menu.add(Menu.NONE, ITEM_REPLY, Menu.NONE, R.string.app_ui_reply);
        }
        if (config.canForward && listener != null) {
            menu.add(Menu.NONE, ITEM_FORWARD, Menu.NONE, R.string.app_ui_forward);
        }
        if (menu.size() == 0) {
            return;
        }
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case ITEM_COPY:
                    copy(anchor.getContext(), copyText);
                    return true;
                case ITEM_REPLY:
                    listener.onReplyClicked(message);
                    return true;
                case ITEM_FORWARD:
                    listener.onForwardClicked(message);
                    return true;
                default:
                    return false;
            }
        });
        popup.show();
    }

    private static String textToCopy(ChatMessage message) {
        if (message == null) {
            return null;
        }
        return message.getTextToCopy() != null ? message.getTextToCopy() : message.getText();
    }

    private static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
        }
    }
}
