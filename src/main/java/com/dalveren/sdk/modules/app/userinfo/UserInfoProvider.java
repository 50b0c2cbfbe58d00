package com.dalveren.sdk.modules.app.userinfo;

public interface UserInfoProvider {
    SdkUserInfo createUserInfo();

    boolean isUserLoggedIn();
}
