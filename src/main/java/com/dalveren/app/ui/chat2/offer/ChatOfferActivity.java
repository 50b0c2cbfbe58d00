/*
 * Hosts the offer screen. It injects itself through a chat component built from the React
 * application's app component, hands that component to any view that asks for it, and shows the
 * offer tabs view as its content. The offer mode, shop type, seller flag and conversation type are
 * read only once, when initContentView builds the tabs view, so later changes to them do not reach
 * the tabs.
 */
package com.dalveren.app.ui.chat2.offer;

import android.os.Bundle;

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

public class ChatOfferActivity extends BaseActivity2 implements ComponentProvider {

  public ChatViewContract presenter;

  public boolean isSeller = false;
  public int offerMode;
  public int shopType;
  public int conversationType;

  @Override
  public void injectComponent(AppUserComponent userComponent) {
    ChatComponentFactory.Builder chatComponentBuilder = ChatComponentFactory.builder();
    ReactAppComponent appComponent = ReactApplication.getInstance().component;
    // Throws a NullPointerException if the application component does not exist yet, before any
    // builder field is set.
    Objects.requireNonNull(appComponent);
    chatComponentBuilder.reactAppComponent = appComponent;
    chatComponentBuilder.activityModule = new ActivityModule(this);
    presenter = chatComponentBuilder.build();
    presenter.inject(this);
  }

  @Override
  public Object getComponent() {
    // Views that cast their context to ComponentProvider get this component; OfferHistoryItemView
    // then casts it to its own injector interface.
    return presenter;
  }

  @Override
  public void initContentView(Bundle savedInstanceState) {
    OfferTabsViewImpl tabsView =
        new OfferTabsViewImpl(this, offerMode, shopType, isSeller, conversationType);
    // The view is built in code, not inflated from XML, so onFinishInflate is called here by hand;
    // that call inflates the layout and wires up the tab view.
    tabsView.onFinishInflate();
    setContentLayout(tabsView);
  }

  @Override
  public void configureActionBar(ActionBarDelegate.ActionBarConfig config) {
    config.setMode(1);
    config.titleResId = R.string.sp_label_offers;
    config.style = 0;
  }
}
