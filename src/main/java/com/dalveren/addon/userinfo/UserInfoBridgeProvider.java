/*
 * Supplies the two user info bridge modules, both built with the provider's context.
 */
package com.dalveren.addon.userinfo;

import android.content.Context;

import com.dalveren.addon.userinfo.bridge.web.UserInfoPrimaryModule;
import com.dalveren.addon.userinfo.bridge.web.UserInfoSecondaryModule;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import java.util.Arrays;

public final class UserInfoBridgeProvider extends BridgeModuleProvider {
    public final Context context;

    public UserInfoBridgeProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<BaseBridgeModule<?, ?>> getModules() {
        // Each call builds new module instances, and the raw cast lets the list pass as the
        // wildcard module list. Arrays.asList gives a fixed-size list, so adding or removing
        // throws.
        return (List) Arrays.asList(
                new UserInfoPrimaryModule(context),
                new UserInfoSecondaryModule(context)
        );
    }
}
