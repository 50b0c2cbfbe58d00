package com.dalveren.addon.userinfo.bridge.web;

import android.content.Context;

import com.dalveren.addon.userinfo.UserInfoProvider;
import com.dalveren.addon.userinfo.UserInfoProviderHolder;
import com.dalveren.addon.userinfo.proto.IsLoggedInInfo;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;

/**
 * Tells the page whether a user is signed in, as the account provider the app registered answers;
 * not signed in while no provider is registered.
 */
public final class UserInfoPrimaryModule extends BaseBridgeModule<Void, IsLoggedInInfo> {

    public UserInfoPrimaryModule(Context context) {
        super(context, Void.class, IsLoggedInInfo.class);
    }

    @Override
    public String getModuleName() {
        return "isLoggedIn";
    }

    @Override
    public void onBridgeCalled(Void request) {
        UserInfoProvider provider = UserInfoProviderHolder.INSTANCE.getProvider();
        sendResponse(new IsLoggedInInfo(provider != null && provider.isUserLoggedIn()));
    }
}
