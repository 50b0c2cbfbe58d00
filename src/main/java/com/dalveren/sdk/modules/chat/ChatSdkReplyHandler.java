package com.dalveren.sdk.modules.chat;

import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;

/**
 * Handed to a text processor: the other side of the chat (null when unknown), whose name the text
 * may show.
 */
public final class ChatSdkReplyHandler {

    public final SdkUserInfo userInfo;

    public ChatSdkReplyHandler(SdkUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
