package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequester;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK's screens: keeps them on the SDK's activity stack, hides the toolbar and the
 * status bar when asked, lets a screen take the back key over, and has it release its resources
 * once when it leaves (by back, or by finishing otherwise).
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean released;

    /** This screen, as the context its helpers and toasts use. */
    public final Context context = this;

    /** The page that opened this screen, for tracking (the "pre_sub_page_name" extra). */
    public String subPageName;

    /** The root view of the screen's layout, set by setContentView. */
    public View contentView;

    /** The media job this screen works for. */
    public String getJobId() {
        return "";
    }

    /** The screen's name for tracking. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** True: the screen handled the back key itself. */
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Frees the screen's players, renderers and the like; fromBack tells whether the back key
     * closes it. Returns whether anything was released.
     */
    public boolean releaseResource(boolean fromBack) {
        return false;
    }

    /** True: the screen uses the whole screen, without status bar. */
    public boolean isFullScreen() {
        return false;
    }

    /** True: the screen shows no toolbar. */
    public boolean shouldHideToolbar() {
        return true;
    }

    /** Asks for a window without a title; called before the screen is created. */
    public void initWindowStyle() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Called at the end of a screen's onCreate, once its job is known. */
    public void afterCreated() {
        FeatureToggle2.logInfo("BaseActivity", "afterCreated: " + getPageName() + " jobId = " + getJobId());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subPageName = getIntent().getStringExtra("pre_sub_page_name");
        ActivityStack.InstanceHolder.INSTANCE.pushActivity(this);
        // Screens with @Subscribe methods (the music chooser, the trimmer, ...) hear the SDK's
        // events while they live; EventBus refuses a screen that has none.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
        }
        // The job is not known yet: screens read it from their extras after this (afterCreated).
        FeatureToggle2.logInfo("BaseActivity", "onCreate: " + getClass().getSimpleName());
        if (shouldHideToolbar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Hands the answer to the SDK's running permission request (PermissionRequester asks with
     * code 16056), which frees its slot for the next request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.Request2 request = PermissionRequester.currentRequest;
        if (requestCode != 16056 || request == null || request.activityRef.get() != this) {
            return;
        }
        List<String> stillDenied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                stillDenied.add(permissions[i]);
            }
        }
        request.notifyResult(requestCode, request.permissionStates, stillDenied);
        if (stillDenied.isEmpty() && permissions.length > 0) {
            request.notifyGranted();
        } else {
            request.notifyDenied(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (handleBackPressed()) {
            return;
        }
        release(true);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            release(false);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        release(false);
        ActivityStack.InstanceHolder.INSTANCE.popActivity(this);
        super.onDestroy();
    }

    private void release(boolean fromBack) {
        if (!released) {
            released = true;
            releaseResource(fromBack);
        }
    }
}
