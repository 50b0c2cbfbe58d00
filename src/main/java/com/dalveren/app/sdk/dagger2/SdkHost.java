/*
 * Combines the activity, React tab and React module components into one host that also receives
 * SDK events from a React tab host.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.react.modules.base.ReactModuleComponent;
import com.dalveren.app.sdk.ReactTabHost;
import com.dalveren.app.ui.home.react.ReactTabView;

public interface SdkHost
    extends ActivityComponent, ReactTabView.TabComponent, ReactModuleComponent {

  void handleSdkEvent(ReactTabHost reactTabHost);
}
