package com.dalveren.app.react;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.react.lifecycle.PageLifecycleTracker;
import com.dalveren.luban.common.utils.page.PageTrackingProvider;
import com.dalveren.react.sdk.activity.ActivityContext;
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen showing one React page: the module named by the "moduleName" extra, started with the
 * page's props ("pushData", JSON of a PushData), the event it answers through ("propsEvent"), the
 * loading indicator and how it was entered. "secure" keeps the page out of screenshots. The module
 * name is the page's bundle and page name ("bundle/page"; a name without a bundle is the page
 * alone). The page shows in a ReactContainerView, which shows the loading indicator until the
 * React root is attached; a PageLifecycleTracker tells the page when it is shown and hidden. The
 * screen is the page's host for the native modules: its root view's tag names it, and it keeps
 * the modules' helpers by name.
 */
public abstract class ReactActivity extends AppCompatActivity
        implements DefaultHardwareBackBtnHandler, PageTrackingProvider, ActivityContext {

    public String moduleName;
    public String pushData;
    public String propsEvent;
    public int processingIndicator;
    public int enterType;
    public boolean secure;
    public String bundleName;
    public String pageName;

    public ReactRootView reactRootView;
    public ReactContainerView containerView;
    public PageLifecycleTracker pageLifecycleTracker;
    public final Map<String, BaseBridgeModule> helpers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            moduleName = extras.getString("moduleName");
            pushData = extras.getString("pushData");
            propsEvent = extras.getString("propsEvent");
            processingIndicator = extras.getInt("processingIndicator");
            enterType = extras.getInt("enterType");
            secure = extras.getBoolean("secure");
        }
        if (secure) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (moduleName != null) {
            int slash = moduleName.lastIndexOf('/');
            bundleName = slash < 0 ? null : moduleName.substring(0, slash);
            pageName = moduleName.substring(slash + 1);
        }
        Bundle props = new Bundle();
        props.putString("pushData", pushData);
        props.putString("propsEvent", propsEvent);
        props.putInt("enterType", enterType);
        ReactInstanceManager manager = getReactInstanceManager();
        containerView = new ReactContainerView(this, manager, ReactApplication.get().component.reactConfig());
        setContentView(containerView);
        containerView.setProcessingIndicator(processingIndicator);
        containerView.updateLoadingView(true);
        pageLifecycleTracker = new PageLifecycleTracker(this, false, manager);
        reactRootView = new ReactRootView(this);
        reactRootView.setEventListener(rootView -> {
            containerView.updateLoadingView(false);
            pageLifecycleTracker.bindReactTag(rootView.getRootViewTag());
        });
        containerView.setContentView(reactRootView);
        reactRootView.startReactApplication(manager, moduleName, props);
        setupView();
    }

    /** Sets up the screen's own views once the page's container is in place. */
    public void setupView() {
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public int getReactTag() {
        return reactRootView == null ? 0 : reactRootView.getRootViewTag();
    }

    @Override
    public BaseBridgeModule getHelper(String key) {
        return helpers.get(key);
    }

    @Override
    public void putHelper(String key, BaseBridgeModule helper) {
        helpers.put(key, helper);
    }

    public ReactInstanceManager getReactInstanceManager() {
        return ReactApplication.get().reactNativeHost.getReactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactInstanceManager().onHostResume(this, this);
        containerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getReactInstanceManager().onHostPause(this);
        containerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        containerView.onDestroy();
        getReactInstanceManager().onHostDestroy(this);
    }

    @Override
    public void onBackPressed() {
        getReactInstanceManager().onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
