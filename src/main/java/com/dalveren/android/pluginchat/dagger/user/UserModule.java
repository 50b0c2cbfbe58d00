package com.dalveren.android.pluginchat.dagger.user;

import com.dalveren.android.pluginchat.wrapper.UserSessionHelper;

public final class UserModule {
    public static final UserModule instance = new UserModule();

    /**
     * Appends the current user's id to the given name.
     */
    public final String withUserSuffix(String str) {
        // For "chat" and user id 42 this gives "chat_42". The session is read on every call.
        return str + "_" + UserSessionHelper.getUserSession().userId;
    }
}
