package com.dalveren.app.ui.facebookconnection;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.data.store.AppStore;

import java.util.Arrays;

/**
 * Connects the user's Facebook account for a screen: a current, unexpired access token is used as
 * it is; otherwise the Facebook login is started from the screen, whose result comes back through
 * {@link #onActivityResult}. The connected token is kept as the app's Facebook token.
 */
public class FacebookConnectionManager {

    public interface Listener {
        void onConnected(String accessToken);

        void onCancel();

        void onError(Throwable error);
    }

    public final Activity activity;
    public final Listener listener;
    public final CallbackManager callbackManager = CallbackManager.Factory.create();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FacebookConnectionManager(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** May run off the UI thread; the login itself starts on the UI thread. */
    public void connect() {
        try {
            AccessToken current = AccessToken.getCurrentAccessToken();
            if (current != null && !current.isExpired()) {
                connected(current.getToken());
                return;
            }
        } catch (RuntimeException e) {
            AppLogger.logException(e);
            listener.onError(e);
            return;
        }
        mainHandler.post(this::login);
    }

    private void login() {
        try {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    loginManager.unregisterCallback(callbackManager);
                    connected(result.getAccessToken().getToken());
                }

                @Override
                public void onCancel() {
                    loginManager.unregisterCallback(callbackManager);
                    listener.onCancel();
                }

                @Override
                public void onError(FacebookException error) {
                    loginManager.unregisterCallback(callbackManager);
                    listener.onError(error);
                }
            });
            loginManager.logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
        } catch (RuntimeException e) {
            AppLogger.logException(e);
            listener.onError(e);
        }
    }

    private void connected(String token) {
        AppStore.getInstance().getFacebookPrefs().put(token).apply();
        listener.onConnected(token);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
