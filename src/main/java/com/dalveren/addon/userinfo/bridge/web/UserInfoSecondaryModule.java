package com.dalveren.addon.userinfo.bridge.web;

import android.content.Context;

import com.dalveren.addon.userinfo.UserInfoProvider;
import com.dalveren.addon.userinfo.UserInfoProviderHolder;
import com.dalveren.addon.userinfo.proto.HasPasswordInfo;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;

/**
 * Tells the page whether the signed-in account has a login password (1) or not (0), as the
 * account provider the app registered answers; 0 while no provider is registered.
 */
public final class UserInfoSecondaryModule extends BaseBridgeModule<Void, HasPasswordInfo> {

    public UserInfoSecondaryModule(Context context) {
        super(context, Void.class, HasPasswordInfo.class);
    }

    @Override
    public String getModuleName() {
        return "hasPassword";
    }

    @Override
    public void onBridgeCalled(Void request) {
        UserInfoProvider provider = UserInfoProviderHolder.INSTANCE.getProvider();
        sendResponse(new HasPasswordInfo(provider != null && provider.hasPasswordLogin() ? 1 : 0));
    }
}
