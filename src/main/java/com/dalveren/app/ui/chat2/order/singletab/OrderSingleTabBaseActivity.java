/*
 * Hosts the order selection cell in a screen with its own action bar title. injectComponent builds
 * the chat component from the application's component and an activity module. It keeps the
 * component so the cell's constructor can fetch it through getComponent. The order action
 * handler's bus registrations are made in onStart and released in onStop in reverse order.
 * initContentView places the cell, built with the ids the subclass read from the intent.
 */
package com.dalveren.app.ui.chat2.order.singletab;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat.ChatComponentFactory;
import com.dalveren.app.ui.chat.ChatViewContract;
import com.dalveren.app.ui.chat2.order.OrderSelectionTabCell;
import com.dalveren.app.ui.chat2.order.OrderSelectionTabCellView;
import com.dalveren.app.ui.order.OrderActionHandler;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;

import java.util.Objects;

/**
 * Hosts a single order selection cell. It implements ComponentProvider so that the cell's
 * constructor can reach the chat component, and is the presenter host the cell registers with.
 */
public class OrderSingleTabBaseActivity extends BaseActivity2 implements ComponentProvider, ActivityUtil {

    /**
     * Set from intent extras by the generated subclass before onCreate; they stay 0 if absent.
     */
    public int shopId;
    public int userId;
    public ChatViewContract chatComponent;
    /** What the order rows' buttons do (ship, chat, the order's pages); it hears them while the screen shows. */
    public OrderActionHandler orderActionHandler;

    @Override
    public void injectComponent(AppUserComponent appUserComponent) {
        ChatComponentFactory.Builder builder = ChatComponentFactory.builder();
        ReactAppComponent reactComponent = ReactApplication.get().component;
        // Throws NullPointerException here if the application component is not ready, instead of
        // failing later inside the builder.
        Objects.requireNonNull(reactComponent);
        builder.reactAppComponent = reactComponent;
        builder.activityModule = new ActivityModule(this);
        // The component is stored before inject, so getComponent returns it to anything created
        // during or after injection, such as the cell's constructor.
        this.chatComponent = builder.build();
        this.chatComponent.inject(this);
    }

    @Override
    public Object getComponent() {
        return this.chatComponent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both registrations last only while the screen is started. onStop undoes them in reverse
        // order, before super.onStop.
        orderActionHandler.busRegistrar.register();
        orderActionHandler.busRegistrar.registerUI();
    }

    @Override
    protected void onStop() {
        orderActionHandler.busRegistrar.unregisterUI();
        orderActionHandler.busRegistrar.unregister();
        super.onStop();
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        OrderSelectionTabCell orderSelection
                = OrderSelectionTabCellView.create(this, userId, shopId);

        setContentLayout(orderSelection);
    }

    @Override
    public void configureActionBar(ActionBarDelegate.ActionBarConfig config) {
        config.setMode(1);
        config.titleResId = R.string.sp_label_orders;
        config.style = 0;
    }
}
