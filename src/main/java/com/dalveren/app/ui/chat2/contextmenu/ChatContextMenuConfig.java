package com.dalveren.app.ui.chat2.contextmenu;

/**
 * What the long-press menu of one message offers: copy when there is text to copy, reply and
 * forward when the chat allows them; whether the sender's own bubble was pressed and whether it
 * holds an unknown QR code (which is never copied).
 */
public class ChatContextMenuConfig {
    public boolean isSender;
    public boolean isUnknownQrcode;
    public boolean hasTextToCopy = true;
    public boolean canReply = true;
    public boolean canForward;
}
