package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.sdk.modules.chat.ChatSdkManager;

public class UserChangedTask extends BaseAppTask {

  public UserChangedTask(String name, boolean asyncExecute, ShopeeApplication app) {
    super(name, asyncExecute, app);
  }

  @Override
  public void execute(String context) {
    ApplicationComponent appComponent = app.appComponent;
    AppUserComponent appUserComponent = app.appUserComponent;
    // Depends on fields set by BuildComponentsTask. A null userInfo throws on getUserId below.
    UserInfo userInfo = app.userInfo;
    PerformanceTrace.Builder trackerBuilder =
        PerformanceTrace.builder("appl_oncreate_handle_user_changed");
    trackerBuilder.enabled = true;
    PerformanceTrace handleUserChangedTracker = trackerBuilder.build();
    String userId = AppTools.sha256(Integer.toString(userInfo.getUserId()));
    // An analytics failure is only logged and does not stop the chat and store setup that follows.
    try {
      FirebaseAnalytics.getInstance(app).setUserId(userId);
    } catch (Exception e) {
      AppLogger.error(e);
    }
    // Left out: handing the chat SDK the user's chat client (ChatSdkManager.chatClient,
    // AppUserComponent.getChatClient): no component has a chat client and no file names its type
    // or reads ChatSdkManager.chatClient (the SDK reaches the app through its chatCallback,
    // chatHandler and imageUrlProvider, which ShopeeSdk sets). Also left out:
    // AppTools.attachStores(appDataStore, userDataStore), as nothing reads what it would attach.
    handleUserChangedTracker.finish();
  }
}
