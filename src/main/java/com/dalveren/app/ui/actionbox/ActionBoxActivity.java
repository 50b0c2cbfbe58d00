package com.dalveren.app.ui.actionbox;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.actionbox2.ActionBoxViewInflated;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.HomeComponent;
import com.dalveren.app.ui.home.HomeComponentImpl;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;

/**
 * One folder of the notification box on its own screen (the folder type is the "actionType"
 * extra), with the home component its view is injected from. The screen drives the lifecycle of
 * the presenter its view registers.
 */
public class ActionBoxActivity extends BaseActivity2 implements ComponentProvider, ActivityUtil {
    public HomeComponent component;
    public int actionType;

    public com.dalveren.app.util.EventBus eventBus;
    public com.dalveren.app.ui.base.ActivityTracker activityTracker;
    public com.dalveren.app.ui.common.CommonUiHelper progressHelper;
    public UserInfo userInfo;
    public com.dalveren.app.util.AppRouter appNavigator;
    public com.dalveren.app.tracking.trackingv3.BiTrackerV3 actionTracker;
    public com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController whatsAppController;
    public com.dalveren.app.domain.interactor.chat.ChatUnreadInteractor chatUnreadInteractor;
    public com.dalveren.app.util.AppRouter actionBoxNavigator;

    @Override
    public void injectComponent(AppUserComponent userComponent) {
        component = new HomeComponentImpl.Builder()
                .activityModule(new ActivityModule(this))
                .reactAppComponent(ReactApplication.get().component)
                .build();
        component.injectActionBoxActivity(this);
    }

    @Override
    public Object getComponent() {
        return component;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        actionType = getIntent().getIntExtra("actionType", 0);
        ActionBoxViewInflated view = new ActionBoxViewInflated(this, actionType);
        // Built in code, so the layout is inflated and bound (and the view set up) here.
        view.onFinishInflate();
        setContentLayout(view);
    }


    @Override
    public void configureActionBar(ActionBarDelegate.ActionBarConfig config) {
        config.setMode(1);
        config.titleResId = R.string.sp_tab_notification;
    }
}
