/*
 * Reacts to a shop refresh notification without reading its JSON. handle takes the current user's
 * shop ID from the component's UserInfo and sets it on a new GetShopRequest. Because the payload
 * is ignored, every message leads to the same request.
 */
package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.network.request.GetShopRequest;

public class UserShopRefreshProcessor extends WebProcessor {

    public static class UserShopRefreshDeps {

        public final UserInfo userInfo;

        public UserShopRefreshDeps(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    @Override
    public void handle(JsonElement json) {
        UserShopRefreshDeps deps = ShopeeApplication.get().component.userShopRefreshDeps();

        new GetShopRequest().setShopId(deps.userInfo.getShopId());
    }
}
