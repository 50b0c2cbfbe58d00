/*
 * Base activity for the buy-product picker. It builds the chat dependency component, injects
 * itself with it and exposes it through ComponentProvider, so views created with this activity as
 * context can inject themselves. It then hosts a BuyProductSelectList, built in code for the
 * current shopId and userId, under a buy-titled action bar.
 */
package com.dalveren.app.ui.chat2.buy;

import android.os.Bundle;
import android.view.View;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat.ChatComponentFactory;
import com.dalveren.app.ui.chat.ChatViewContract;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;

import java.util.Objects;

public class BuyProductSelectBase extends BaseActivity2 implements ComponentProvider
{
    public ChatViewContract chatComponent;
    public int shopId;
    public int userId;
    
    @Override
    public void injectComponent(final AppUserComponent appUserComponent) {
        final ChatComponentFactory.Builder builder = ChatComponentFactory.builder();
        final ReactAppComponent reactAppComponent = ReactApplication.getInstance().component;
        // This fails at once with NullPointerException if the application component has not been
        // created yet.
        Objects.requireNonNull(reactAppComponent);
        builder.reactAppComponent = reactAppComponent;
        builder.activityModule = new ActivityModule(this);
        (this.chatComponent = builder.build()).inject(this);
    }
    
    @Override
    public Object getComponent() {
        return this.chatComponent;
    }
    
    @Override
    public void initContentView(final Bundle bundle) {
        // shopId and userId are 0 here unless the intent extras supplied them.
        final BuyProductSelectList view = new BuyProductSelectList(this, this.shopId, this.userId);
        // The list is built in code, not inflated from XML, so onFinishInflate is called by hand;
        // that call inflates its layout and wires the presenter.
        view.onFinishInflate();
        this.setContentLayout((View)view);
    }
    
    @Override
    public void configureActionBar(final ActionBarDelegate.ActionBarConfig actionBarConfig) {
        actionBarConfig.setMode(1);
        actionBarConfig.titleResId = R.string.sp_label_buy;
        actionBarConfig.homeIcon = 0;
    }
}
