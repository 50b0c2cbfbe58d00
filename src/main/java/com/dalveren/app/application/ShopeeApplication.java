package com.dalveren.app.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

import com.dalveren.app.application.okhttpclient.OkHttpClientBuilderFactory;
import com.dalveren.alpha.shopeetask.TaskProcessor;
import com.dalveren.app.application.shopeetask.LaunchConfig;
import com.dalveren.app.application.shopeetask.LaunchReportListener;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.appuser.AppUserComponentImpl;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.appuser.UserScope;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.ProcessNameHelper;
import com.dalveren.core.context.BaseContext;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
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

    /**
     * The app's object graph for the signed-in user, built by BuildComponentsTask. The code reads it
     * under three names; all hold the same user component.
     */
    public AppUserComponent component;
    public AppUserComponent appComponent;
    public AppUserComponent appUserComponent;

    /** The application-wide part of the graph, which the user component is built over. */
    public ApplicationComponent baseComponent;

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

    /**
     * A session that ended (an accepted logout, a logout push from the server; the login store is
     * cleared by then): the running app drops the user too and starts again from home.
     */
    private static final EventBusListener LOGOUT_LISTENER = message -> {
        reloadUserSession();
        restart();
    };

    /** The React bundle sync, over the user component; a push asking for a bundle update runs it. */
    public com.ixtefen.reactpush.sync.SyncScheduler getSyncScheduler() {
        return ((com.dalveren.app.react.dagger2.ReactAppComponent) component).syncScheduler();
    }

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
        // The business libraries' application holder (friends' and contacts' stores read it).
        com.dalveren.sz.bizcommon.AppContextHolder.setApp(this);
        // The TCP command processors, registered before any connection can bring their replies.
        com.dalveren.app.network.processors.ProcessorRegistrar.registerAll();
        EventBus.register("LOGOUT_SUCCESS", LOGOUT_LISTENER, EventBus.BusType.NETWORK_BUS);
        shopeeContext = new BaseContext(getPackageName(), "app", Collections.<String, Object>emptyMap());
        contextFactory = new ContextFactory(shopeeContext);
        appConfig = getSharedPreferences("app_config", MODE_PRIVATE);
        apiHolder = new ApiHolder(new OkHttpClientBuilderFactory());
        // The start: this process's launch-task graph (the main, lite or other process registry).
        new TaskProcessor(this, ProcessNameHelper.INSTANCE.getProcessTag(
                LaunchConfig.getInstance(this).isLaunchFrameworkOptimization()))
                .launch(new LaunchReportListener());
    }

    /**
     * Starts the app again from the home screen, in a fresh task: on the given tab, with a message
     * to show, and the sign-up settings to continue with (each may be null).
     */
    public static void restartApp(boolean keepTask, String tabId, String message, Object signUpConfig) {
        Intent intent = new Intent(instance, HomeActivity_.class);
        intent.addFlags(keepTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                : Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("tabId", tabId);
        intent.putExtra("message", message);
        if (signUpConfig instanceof Parcelable) {
            intent.putExtra("signUpConfig", (Parcelable) signUpConfig);
        } else if (signUpConfig instanceof Serializable) {
            intent.putExtra("signUpConfig", (Serializable) signUpConfig);
        }
        instance.startActivity(intent);
    }

    public static void restart() {
        restartApp(false, null, null, null);
    }

    /** Rebuilds the user component for the user now signed in (after a login as someone else). */
    public static void reloadUserSession() {
        ShopeeApplication app = instance;
        UserInfo userInfo = app.baseComponent.getLoginStore().getUserInfo();
        AppUserComponent userComponent = new AppUserComponentImpl(new UserScope(userInfo), app.baseComponent);
        app.appUserComponent = userComponent;
        app.appComponent = userComponent;
        app.component = userComponent;
        app.userInfo = userInfo;
    }

    /** Shows the app's resources in the language the user picked, when one is set. */
    public static void setupResources(Resources resources, AppUserComponent component) {
        String localeTag = component.getDeviceStore().getLocaleTag();
        if (TextUtils.isEmpty(localeTag)) {
            return;
        }
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(localeTag));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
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

    /** The server told of a change to the signed-in user: their info is fetched again. */
    public void onCurrentUserNotified() {
        new com.dalveren.app.network.request.GetUserInfoRequest().setUserId(
                com.dalveren.app.data.store.AppStore.getInstance().userId().getOr(0));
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
