package com.dalveren.sdk.modules.chat;

import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;

/**
 * What a module gets to know about a message's conversation when building its text: the other
 * user of the chat (null when the conversation is not stored).
 */
public class SDKChatMessageInfo {

    public final SdkUserInfo userInfo;

    public SDKChatMessageInfo(SdkUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
