/*
 * Supplies the current user session from UserSessionHelper as the SdkUserInfo on each get.
 * UserComponentImpl caches the first result, so a user component keeps that session.
 */
package com.dalveren.android.pluginchat.dagger.user;

import com.dalveren.android.pluginchat.wrapper.UserSessionHelper;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;

import java.util.Objects;

import javax.inject.Provider;

public final class UserModule_ProvideWrapperFactoryProvider implements Provider<SdkUserInfo> {
    public final UserModule userModule;

    public UserModule_ProvideWrapperFactoryProvider(UserModule userModule) {
        this.userModule = userModule;
    }

    @Override
    public SdkUserInfo get() {
        Objects.requireNonNull(userModule);
        return UserSessionHelper.getUserSession();
    }
}
