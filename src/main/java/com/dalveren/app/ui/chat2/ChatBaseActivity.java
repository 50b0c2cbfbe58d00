/*
 * Hosts the chat list screen. initContentView creates a ReactTabHost and a UserChatListView tab
 * container, and the activity forwards lifecycle, permission and result callbacks to them. Bridge
 * lookups such as getHelper, getReactTag and getContext go to the same host, so initContentView
 * must have run before any of them. The action bar may carry a contact button that logs a click
 * event and opens a friends or contacts React screen for a result, and that result can switch back
 * to the first tab. canStartPending gates tab view tracking in onStart, and each activity launch
 * sets it again.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.addon.permissions.bridge.react.ReactPermissionHost;
import com.dalveren.addon.permissions.proto.PermissionRequest;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.manager.ChatLivestreamStatusResyncManager;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactTransparentActivity_;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ReactTabHost;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.base.BaseActionActivity;
import com.dalveren.app.ui.chat.ChatComponent;
import com.dalveren.app.ui.chat.ChatComponentFactory;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.friendcommon.external.decouple_api.FriendContactApi;
import com.dalveren.react.sdk.activity.ActivityContext;
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule;
import com.dalveren.sdk.modules.ui.react.ReactHost;
import com.dalveren.sdk.modules.ui.react.ShopeeHostProvider;
import com.dalveren.es.R;

public class ChatBaseActivity extends BaseActionActivity implements ComponentProvider, ActivityContext, ShopeeHostProvider, ReactPermissionHost, TabIndexReceiver {
  /**
   * Tab selected when the content is built; ChatListActivity_ fills it from the launch intent's
   * tabIndex extra.
   */
  public int initialTabIndex;
  /**
   * Tab index reported to tracking in onStart, set through setPendingTabIndex; -1 stops onStart
   * from tracking.
   */
  public int pendingTabIndex = 0;
  /**
   * True until onStart tracks once; startActivity and startActivityForResult set it again, so
   * returning from a launched screen tracks the tab again.
   */
  public boolean canStartPending = true;

  public UserInfo userInfo;

  public ReactHost reactHost;
  public ChatTabContainer tabContainer;
  /**
   * Holds the ChatComponent built in injectComponent; getComponent returns it.
   */
  public ChatComponent chatView;

  public ChatLivestreamStatusResyncManager resyncManager;
  public String fromSource = "";

  @Override
  public void setPendingTabIndex(int index) {
    pendingTabIndex = index;
  }

  @Override
  public void injectComponent(AppUserComponent component) {
    // Builds a ChatComponent from the React application's component and an ActivityModule for this
    // activity, keeps it in chatView, then injects this activity's fields from it.
    ChatComponentFactory.Builder builder = ChatComponentFactory.builder();
    builder.reactAppComponent = ReactApplication.getInstance().component;
    builder.activityModule = new ActivityModule(this);
    ChatComponent chatComponent = builder.build();
    chatView = chatComponent;
    chatComponent.inject(this);
  }

  @Override
  public Object getComponent() {
    return chatView;
  }

  @Override
  public Activity getContext() {
    return reactHost.getContext();
  }

  @Override
  public BaseBridgeModule getHelper(String name) {
    return (BaseBridgeModule) reactHost.getHelper(name);
  }

  @Override
  public int getReactTag() {
    return reactHost.getReactTag();
  }

  @Override
  public Object getShopeeHost() {
    return reactHost.getShopeeHost();
  }

  @Override
  public void requestPermission(PermissionRequest permissionData, PermissionProvider.PermissionCallback callback) {
    // Unpacks the request's permissions and options and lets the React host ask for them,
    // reporting back through callback.
    reactHost.requestPermissions(permissionData.getPermissions(), permissionData.getOptions(), callback);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    reactHost.onActivityResult(this, requestCode, resultCode, data);
    // A successful return with data from the contact screens, which use request code 32414,
    // selects tab 0 when the returned page extra is CHAT; this applies only while friend status is
    // enabled.
    if (FriendsManager.instance.isStatusEnabled() && (requestCode == 32414) && (resultCode == Activity.RESULT_OK) && data != null) {
      if ("CHAT".equals(data.getStringExtra("page"))) {
        tabContainer.setSelectedTabIndex(0);
      }
    } else if (requestCode == 331) {
      // Request code 331 makes the resync manager resync its pending user; a 32414 result while
      // status is disabled also lands in this branch and does nothing.
      resyncManager.resyncPendingUser();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    reactHost.onDestroy();
    // Tears down the tab view and clears the container's callback so the container no longer
    // refers to this activity once it is destroyed.
    ChatTabContainer container = tabContainer;
    container.getTabView().onDestroy();
    container.callback = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pauses the React host and detaches the tab view; onResume reverses both steps.
    reactHost.onPause();
    tabContainer.getTabView().onDetach();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    reactHost.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
    reactHost.onResume();
    tabContainer.getTabView().onAttach();
  }

  @Override
  public void onStart() {
    super.onStart();

    // Tracks the pending tab once per cycle: the flag is cleared here and set again only when this
    // activity launches another, so a plain return from the background does not track again.
    // userInfo must already be injected.
    if (canStartPending && pendingTabIndex != -1) {
      canStartPending = false;
      ChatTracker.INSTANCE.trackTabView(pendingTabIndex, userInfo.isSeller);
    }
  }

  @Override
  public void initContentView(Bundle savedState) {
    actionBarDelegate.getShadowContainer().setShadows(false, false);
    // The host is stored in reactHost first because every lifecycle and bridge method delegates to
    // it; the container receives the same host and fromSource.
    ReactTabHost host = new ReactTabHost(this);
    reactHost = host;
    UserChatListView container = new UserChatListView(this, host, fromSource);
    // The container is built in code, so onFinishInflate is called by hand before this activity
    // becomes its callback.
    container.onFinishInflate();
    container.callback = this;
    tabContainer = container;
    setContentLayout(container);
    // initialTabIndex stays 0 when no tabIndex extra was read.
    tabContainer.setSelectedTabIndex(initialTabIndex);
  }

  @Override
  public void putHelper(String name, BaseBridgeModule helper) {
    reactHost.putHelper(name, helper);
  }

  @Override
  public void configureActionBar(ActionBarDelegate.ActionBarConfig config) {
    config.setMode(1);
    config.titleResId = R.string.sp_label_chats;
    config.style = 0;
    FriendsManager friendsManager = FriendsManager.instance;
    // The contact button appears only when the contact list is enabled; it shows the friend icon
    // when contacts by account are enabled, else the contact icon.
    if (friendsManager.isContactListEnabled()) {
      int contactIcon = friendsManager.isContactsByAccountEnabled() ? R.drawable.ic_friend : R.drawable.ic_contact;
      config.actionItems.add(new ActionBarDelegate.ActionBarItem("CONTACT", contactIcon) {
        @Override
        public void onClick() {
          // The click event records if_grant_permission as 1 when the contacts permission is held,
          // else 0, before any navigation.
          JsonObject objectBuilder = new JsonObject();
          objectBuilder.addProperty("if_grant_permission",
              (AppUtil.hasContactsPermission()
                  ? 1
                  : 0));
          ChatTracker.sendChatEvent("click", null, "contact_list", objectBuilder, 2);
          FriendsManager instance = FriendsManager.instance;
          // With the new SDK flag on, the contact API is notified only if one is available;
          // otherwise the friends module is notified.
          if (instance.loadNewSdkFlag()) {
            FriendContactApi contactApi = instance.getContactApi();
            if (contactApi != null) {
              contactApi.clickOfChatContactList();
            }
          } else {
            instance.getFriendsModule().clickOfChatContactList();
          }
          // Account-based contacts open the friends list screen in ReactActivity_ with enterType
          // 1; otherwise the contacts transfer screen opens in a transparent React activity. Both
          // use request code 32414, which onActivityResult checks.
          if (instance.isContactsByAccountEnabled()) {
            ChatBaseActivity activity = ChatBaseActivity.this;
            Intent intent = new Intent(activity, ReactActivity_.class);
            intent.putExtra("moduleName", "@shopee-rn/friends/FRIENDS_LIST");
            intent.putExtra("enterType", 1);
            if (activity instanceof Activity) {
              activity.startActivityForResult(intent, 32414, null);
            } else {
              activity.startActivity(intent, null);
            }
          } else {
            ChatBaseActivity activity = ChatBaseActivity.this;
            Intent intent = new Intent(activity, ReactTransparentActivity_.class);
            intent.putExtra("moduleName", "@shopee-rn/friends/CONTACTS_TRANSFER");
            if (activity instanceof Activity) {
              activity.startActivityForResult(intent, 32414, null);
            } else {
              activity.startActivity(intent, null);
            }
          }
        }
      });
    }
  }

  /**
   * Both launch overrides set canStartPending again, so the next onStart tracks the tab view.
   */
  public void startActivity(Intent intent, Bundle options) {
    super.startActivity(intent, options);
    canStartPending = true;
  }

  /**
   * Sets the flag again in the same way as startActivity, for launches that expect a result.
   */
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    super.startActivityForResult(intent, requestCode, options);
    canStartPending = true;
  }

  @Override
  public String getPageName() {
    return "chat";
  }

  @Override
  public String getScreenName() {
    return "ChatAllScreen";
  }
}
