package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.ui.facebookconnection.FacebookConnectionManager;
import com.dalveren.app.web.bridge.BridgeModule;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

/**
 * Answers "connectFacebook": connects the user's Facebook account (the current token, or a
 * Facebook login) on a background thread and answers status 1 with the access token, status 0
 * when the user cancels the login, or status -1 when it fails.
 */
@SuppressWarnings("deprecation")
public class FacebookModule2 extends BridgeModule implements FacebookConnectionManager.Listener {

    public FacebookConnectionManager connectionManager;

    public FacebookModule2(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "connectFacebook";
    }

    @Override
    public void init() {
    }

    @Override
    public void onBridgeCalled(Object request) {
        // With no activity attached the call is dropped and no reply is sent.
        if (activity != null) {
            connectionManager = new FacebookConnectionManager(activity, this);
            BackgroundExecutor.execute(new FacebookConnectTask(this, "", 0L, ""));
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (connectionManager != null) {
            connectionManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConnected(String accessToken) {
        UiThreadExecutor.runTask("", new AccessTokenStatusRunnable(this, 1, accessToken), 0L);
    }

    @Override
    public void onCancel() {
        UiThreadExecutor.runTask("", new AccessTokenStatusRunnable(this, 0, null), 0L);
    }

    @Override
    public void onError(Throwable error) {
        UiThreadExecutor.runTask("", new FailureStatusRunnable(this), 0L);
    }
}
