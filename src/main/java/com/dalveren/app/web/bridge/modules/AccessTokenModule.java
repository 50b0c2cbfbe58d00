package com.dalveren.app.web.bridge.modules;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.web.bridge.BridgeModule;

import org.androidannotations.api.UiThreadExecutor;

/**
 * Answers "getFacebookAccessToken" with the Facebook access token of the user's last Facebook
 * login (status 1 with the token), or status 0 when there is none.
 */
@SuppressWarnings("deprecation")
public class AccessTokenModule extends BridgeModule {

    public AccessTokenModule(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "getFacebookAccessToken";
    }

    @Override
    public void init() {
    }

    @Override
    public void onBridgeCalled(Object request) {
        String token = AppStore.getInstance().getFacebookPrefs().getOr("");
        if (TextUtils.isEmpty(token)) {
            UiThreadExecutor.runTask("", new SuccessRunnable(this), 0L);
        } else {
            UiThreadExecutor.runTask("", new AccessTokenRunnable(this, token), 0L);
        }
    }
}
