package com.dalveren.app.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.okhttpclient.OkHttpClientBuilderFactory;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.core.context.BaseContext;
import com.squareup.picasso.Picasso;

import java.util.Collections;

/**
 * The app's Application, named in the manifest. The rest of the code reaches it through the static
 * accessors below, which hold the one instance from onCreate on.
 */
public class ShopeeApplication extends Application {

    public static ShopeeApplication instance;
    public static ShopeeApplication application;
    public static Context appContext;

    /** The signed-in user as read at start; replaced by updateUser. */
    public UserInfo userInfo;

    /** The context the app hands its libraries and data stores. */
    public BaseContext shopeeContext;

    /** Builds contexts for libraries from the app's own: same settings, their own id and name. */
    public ContextFactory contextFactory;

    /** Plug-in settings by plug-in id. */
    public SharedPreferences appConfig;

    /** Holds the client factory that the OkHttp client providers read. */
    public Object apiHolder;

    /** The app's service holder, set by CookieSyncTask at start. */
    public AppServiceHolder serviceHolder;

    public static ShopeeApplication get() {
        return instance;
    }

    public static ShopeeApplication getInstance() {
        return instance;
    }

    public static ShopeeApplication getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        application = this;
        appContext = getApplicationContext();
        // The TCP command processors, registered before any connection can bring their replies.
        com.dalveren.app.network.processors.ProcessorRegistrar.registerAll();
        shopeeContext = new BaseContext(getPackageName(), "app", Collections.<String, Object>emptyMap());
        contextFactory = new ContextFactory(shopeeContext);
        appConfig = getSharedPreferences("app_config", MODE_PRIVATE);
        apiHolder = new ApiHolder(new OkHttpClientBuilderFactory());
    }

    /** The app's private preferences file of that name. */
    public static SharedPreferences getPreferences(String name) {
        return instance.getSharedPreferences(name, MODE_PRIVATE);
    }

    /** Like getPreferences, but null before the app is created. */
    public static SharedPreferences getPrefs(String name) {
        return instance == null ? null : getPreferences(name);
    }

    public static SharedPreferences getPref(String name) {
        return getPreferences(name);
    }

    public static SharedPreferences getSharedPrefs(String name) {
        return getPreferences(name);
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return getPreferences(name);
    }

    /** The preferences file itself, never wrapped (NonBlockingSharedPreferences reads its flag here). */
    public SharedPreferences openSharedPreferences(String name, int mode) {
        return super.getSharedPreferences(name, mode);
    }

    /** Builds a Picasso for the app's images (the launch makes it the shared instance). */
    public Picasso getPicasso(Context context) {
        return new Picasso.Builder(context).build();
    }

    /** Replaces the signed-in user's info. */
    public void updateUser(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** Builds the BaseContexts that libraries ask for. */
    public static final class ContextFactory {
        private final BaseContext appContext;

        public ContextFactory(BaseContext appContext) {
            this.appContext = appContext;
        }

        public BaseContext createContext(String id, String name) {
            return new BaseContext(id, name, appContext.getConfigMap());
        }
    }
}
