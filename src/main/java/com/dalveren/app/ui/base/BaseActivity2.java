package com.dalveren.app.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.es.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen built in steps that its subclass fills in: injectComponent (from the signed-in user's
 * component), configureActionBar (the bar above the content, unless hasActionBar is false), then
 * initContentView, which hands the screen's view to setContentLayout. A status line between the
 * bar and the content shows onStatusMessage / onNoticeMessage texts.
 */
public class BaseActivity2 extends BaseActivity implements com.dalveren.app.util.ActivityUtil {

    /** What an activity component hands every screen built on this base (PasswordComponent fills them). */
    public com.dalveren.app.util.EventBus eventBus;
    public com.dalveren.app.util.OrderNavigator orderNavigator;
    public com.dalveren.app.application.lifecycle.LifeCycleManager lifeCycleManager;
    public com.dalveren.app.ui.common.CommonUiHelper commonUiHelper;
    public com.dalveren.app.appuser.UserInfo currentUser;
    public com.dalveren.app.ui.common.CommonControl commonControl;
    public com.dalveren.app.ui.common.CommonControl commonControlAlt;
    public com.dalveren.app.util.AppRouter appRouter;
    public com.dalveren.app.tracking.TrackingSettings trackingSettings;
    public com.dalveren.app.tracking.trackingv3.BiTrackerV3 biTracker;
    public com.dalveren.app.data.store.LoginStore loginStore;
    public com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController whatsappController;
    public com.dalveren.app.domain.interactor.chat.ChatInteractor chatInteractor;
    public com.dalveren.app.ui.common.CommonController commonController;
    public com.dalveren.app.ui.tracklog.TrackLogger trackLogger;

    public ActionBarDelegate actionBarDelegate;
    public View actionBarLayout;
    public TextView statusView;
    public FrameLayout contentFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectComponent(ShopeeApplication.get().component);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (hasActionBar()) {
            actionBarDelegate = new ActionBarDelegate(this);
            ActionBarDelegate.ActionBarConfig config = new ActionBarDelegate.ActionBarConfig();
            configureActionBar(config);
            actionBarLayout = actionBarDelegate.build(config);
            root.addView(actionBarLayout);
        }
        statusView = new TextView(this);
        statusView.setBackgroundColor(getColor(R.color.app_ui_status_background));
        statusView.setTextColor(getColor(R.color.app_ui_status_text));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        statusView.setPadding(padding, padding, padding, padding);
        statusView.setVisibility(View.GONE);
        root.addView(statusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentFrame = new FrameLayout(this);
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        initContentView(savedInstanceState);
    }

    /** Builds the screen's component and injects the screen. */
    public void injectComponent(AppUserComponent component) {
    }

    public void configureActionBar(ActionBarDelegate.ActionBarConfig config) {
    }

    /** Builds the screen's view and hands it to setContentLayout. */
    public void initContentView(Bundle savedInstanceState) {
    }

    /** Puts the view in the content area, in place of what was there. */
    public void setContentLayout(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ActionBarDelegate getActionBarDelegate() {
        return actionBarDelegate;
    }

    public View getActionBarLayout() {
        return actionBarLayout;
    }

    public boolean hasActionBar() {
        return true;
    }

    /** When false, the back key does nothing. */
    public boolean isBackEnabled() {
        return true;
    }

    /** Sign-in and sign-up screens answer true. */
    public boolean isAuthScreen() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isBackEnabled()) {
            super.onBackPressed();
        }
    }

    /** Shows the string resource named key (or key itself) in the status line. */
    public void onStatusMessage(String key) {
        showStatus(key);
    }

    public void onStatusCleared() {
        statusView.setVisibility(View.GONE);
    }

    public void onNoticeMessage(String key) {
        showStatus(key);
    }

    public void onNoticeCleared() {
        statusView.setVisibility(View.GONE);
    }

    private void showStatus(String key) {
        int id = getResources().getIdentifier(key, "string", getPackageName());
        statusView.setText(id != 0 ? getString(id) : key);
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * The presenters the screen's views hand it (the screen is their ActivityUtil): the screen
     * drives their lifecycle.
     */
    public final List<BasePresenter> presenters = new ArrayList<>();

    public void registerPresenter(BasePresenter presenter) {
        presenters.add(presenter);
    }

    public void unregisterPresenter(BasePresenter presenter) {
        presenters.remove(presenter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (BasePresenter presenter : new ArrayList<>(presenters)) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BasePresenter presenter : new ArrayList<>(presenters)) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        for (BasePresenter presenter : new ArrayList<>(presenters)) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (BasePresenter presenter : new ArrayList<>(presenters)) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (BasePresenter presenter : new ArrayList<>(presenters)) {
            presenter.onDestroy();
        }
        presenters.clear();
        super.onDestroy();
    }
}
