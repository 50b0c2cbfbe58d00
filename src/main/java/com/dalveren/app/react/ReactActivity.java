package com.dalveren.app.react;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * A screen showing one React page: the module named by the "moduleName" extra, started with the
 * page's props ("pushData", JSON of a PushData), the event it answers through ("propsEvent"), the
 * loading indicator and how it was entered. "secure" keeps the page out of screenshots.
 */
public class ReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    public String moduleName;
    public String pushData;
    public String propsEvent;
    public int processingIndicator;
    public int enterType;
    public boolean secure;

    public ReactRootView reactRootView;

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
        Bundle props = new Bundle();
        props.putString("pushData", pushData);
        props.putString("propsEvent", propsEvent);
        props.putInt("enterType", enterType);
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(getReactInstanceManager(), moduleName, props);
        setContentView(reactRootView);
    }

    public ReactInstanceManager getReactInstanceManager() {
        return ReactApplication.get().reactNativeHost.getReactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactInstanceManager().onHostResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getReactInstanceManager().onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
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
