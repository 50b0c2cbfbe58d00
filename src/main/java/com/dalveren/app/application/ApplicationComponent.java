/*
 * Declares the getters through which app code reaches application-wide objects: data stores, HTTP
 * API interfaces, network clients, add-on handlers, navigators and managers. Every member is
 * abstract except getUiBase, which forwards to getActivityTracker. The implementing component
 * decides how each object is built and whether one instance is shared. Several types have two
 * getters under different names: MessageShortcutApi, ProductRepository, NotifyModuleHolder,
 * ShareModuleBase and SubaccountChatApi.
 */
package com.dalveren.app.application;

import com.beetalklib.network.app.client.SocketClient;
import com.path.android.jobqueue.JobManager;
import com.dalveren.addon.actionsheet.ActionSheetDependencies;
import com.dalveren.addon.coinanimation.CoinAnimationHandler;
import com.dalveren.addon.file.FileModule;
import com.dalveren.addon.filepicker.FilePickerAddon;
import com.dalveren.addon.location.LocationCache;
import com.dalveren.addon.logger.LoggerBase;
import com.dalveren.addon.notify.bridge.NotifyModuleHolder;
import com.dalveren.addon.permissions.impl.PermissionList;
import com.dalveren.addon.share.ShareModuleBase;
import com.dalveren.addon.toast.ToastBase;
import com.dalveren.addon.zenbedex.ProviderHolder;
import com.dalveren.app.application.lifecycle.LifeCycleManager;
import com.dalveren.app.data.store.DebugPrefStore;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LastDeviceInfoStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.MeCacheStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.manager.AppManager2;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.network.http.api.BroadcastApi;
import com.dalveren.app.network.http.api.ChatItemApi;
import com.dalveren.app.network.http.api.HomeApi;
import com.dalveren.app.network.http.api.LogUploadApi;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.network.http.api.OfferApi;
import com.dalveren.app.network.http.api.WhatsappAuthApi;
import com.dalveren.app.react.modules.app.data.AttributionStore;
import com.dalveren.app.react.modules.app.data.ReactFeatureFlags;
import com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.home.helper.HomeHelper;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.DiskSpeedTester;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.NetworkUtil;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.app.util.ResourceHelper;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.arch.network.store.NetworkSwitchStore;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfoCollector;
import com.dalveren.marketplacecomponents.core.MarketplaceComponent;
import com.dalveren.navigator.Navigator2;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutApi;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.sharing.ShareManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public interface ApplicationComponent {

  DebugPrefStore getDebugPrefStore();

  ShopeeApplication getApp();

  com.dalveren.addon.phonenumber.PhoneNumberBase getPhoneNumberHandler();

  /**
   * BottomTabBarStoreProvider builds an object of this type over a DataStore named for the bottom
   * tab bar.
   */
  BottomTabBarStore getBottomTabBarStore();

  SettingConfigStore getSettingConfigStore();

  com.dalveren.app.util.tcp.TcpPingScheduler getTcpPingScheduler();

  com.dalveren.addon.firebase_perf.FirebasePerfHandler getFirebasePerfHandler();

  /**
   * FirebasePerfDataProvider builds an object of this type through a FirebasePerfHandler's
   * factory, so it needs a perf handler first.
   */
  com.dalveren.addon.firebase_perf.FirebasePerfDataHandler getFirebasePerfDataHandler();

  ProviderHolder getZenbedexHandler();

  NotiSoundConfigStore getNotiSoundConfigStore();

  DataStoreManager getDataStoreManager();

  /** The React async storage; the first build moves the default MMKV data into it, once. */
  com.dalveren.addon.asyncstorage.AsyncStorageModule getAsyncStorage();

  ResourceHelper getResourceHelper();

  DeeplinkWhitelistStore getDeeplinkWhitelistStore();

  /**
   * ReactDataProvider builds ReactFeatureFlags from a com.dalveren.app.util.EventBus, the same type
   * getEventBus returns.
   */
  ReactFeatureFlags getReactFeatureFlags();

  /**
   * RegionConfigStoreProvider builds an object of this type over a DataStore from the shared
   * DataStoreManager.
   */
  RegionConfigStore getRegionConfigStore();

  HomeHelper getHomeHelper();

  LoggerBase getLoggerHandler();

  AccountApi getAccountApi();

  ToastBase getToastHandler();

  /**
   * ManagerProvider builds an AppManager2 around the application object.
   */
  AppManager2 getManager();

  Navigator2 getNavigator();

  PermissionList getPermissionsHandler();

  CoinAnimationHandler getCoinAnimationHandler();

  LastDeviceInfoStore getLastDeviceInfoStore();

  ShareManager getShareManager();

  SocketClient getSocketClient();

  ActionSheetDependencies getActionSheetHandler();

  /**
   * UserLoginStoreProvider builds an object of this type over private SharedPreferences.
   */
  UserLoginStore getUserLoginStore();

  ActivityTracker getActivityTracker();

  /** The activity tracker, under the name the start and the settings screens use. */
  default ActivityTracker getUiBase() {
    return getActivityTracker();
  }

  DiskSpeedTester getDiskSpeedTester();

  MessageShortcutApi getMessageShortcutApi();

  NetworkSwitchStore getNetworkSwitchStore();

  ProductRepository getProductRepository();

  OkHttpClient getOkHttpClient();

  ChatItemApi getChatItemApi();

  NetworkUtil getNetworkUtil();

  LifeCycleManager getLifeCycleManager();

  /**
   * AppUtilProvider returns a new OrderNavigator per call, so any sharing depends on how the
   * component scopes it.
   */
  OrderNavigator getOrderNavigator();

  NotifyModuleHolder getNotifyBridge();

  /**
   * This is com.dalveren.app.util.EventBus, a different class from the appkit EventBus that the
   * upgrade popup step posts to.
   */
  EventBus getEventBus();

  OfferApi getOfferApi();

  AttributionStore getAttributionStore();

  InAppUpdateStore getInAppUpdateStore();

  /** The top bar's theme that campaigns set, kept for the home screen. */
  com.dalveren.app.data.store.theme.ThemeStore getThemeStore();

  FileModule getFileHandler();

  ShareModuleBase getShareModule();

  LoginStore getLoginStore();

  SubaccountChatApi getSubaccountChatApi();

  JobManager getJobManager();

  FilePickerAddon getFilePickerHandler();

  MeCacheStore getMeCacheStore();

  LocationCache getLocationHandler();

  DeviceStore getDeviceStore();

  LogUploadApi getLogUploadApi();

  DeviceInfoCollector getDeviceInfoCollector();

  ClientStatsSyncManager getClientStatsSyncManager();

  /**
   * BroadcastApiProvider creates its interface straight from a Retrofit of this type.
   * ShopApiProvider and ShopFeatureApiProvider rebuild a copy of it with a different base URL.
   */
  Retrofit getRetrofit();

  HomeApi getHomeApi();

  TokenStateStore getTokenStateStore();

  NotificationSoundApi getNotificationSoundApi();

  /**
   * BroadcastApiProvider keeps the injected Retrofit's base URL for this interface.
   */
  BroadcastApi getBroadcastApi();

  /**
   * ShopFeatureApiProvider creates this interface against a rebuilt Retrofit with its own fixed
   * base URL, not the shared one.
   */
  WhatsappAuthApi getWhatsappAuthApi();

  com.dalveren.app.data.store.AccountStore getAccountStore();

  com.dalveren.app.network.http.api.ApiService getApiService();

  /**
   * Same return type as getMessageShortcutApi; the component decides whether both return one
   * instance.
   */
  com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutApi getMessageShortcut();

  /**
   * Same return type as getProductRepository; the component decides whether both return one
   * instance.
   */
  com.dalveren.plugins.chatinterface.product.ProductRepository getChatProduct();

  com.dalveren.app.util.TimeUtil getTimeUtil();

  /**
   * Same return type as getNotifyBridge; the component decides whether both return one instance.
   */
  com.dalveren.addon.notify.bridge.NotifyModuleHolder getNotifyHandler();

  com.dalveren.app.network.http.api.ChatApi getChatApi();

  com.dalveren.app.network.http.api.ContactApi getContactApi();

  com.dalveren.app.manager.ServerRotationManager getServerRotationManager();

  /**
   * Same return type as getShareModule; the component decides whether both return one instance.
   */
  com.dalveren.addon.share.ShareModuleBase getShareHandler();

  /** The Firebase tracker add-on, which the React host's tracking module tracks through. */
  com.dalveren.addon.firebasetracker.impl.FirebaseTrackerImpl getFirebaseTracker();

  /** The printer add-on's printer, which the React host's printing module prints through. */
  com.dalveren.addon.printer.PrinterBase getPrinterHandler();

  /**
   * Same return type as getSubaccountChatApi; the component decides whether both return one
   * instance.
   */
  com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi getSubaccountApi();

  /**
   * Returns the PermissionRequestedStore. PermissionRequestedStoreProvider builds that type over a
   * DataStore named permissionRequestedStore.
   */
  com.dalveren.app.data.store.PermissionRequestedStore getDataStore();

  com.ixtefen.sticker.StickerManager getStickerManager();

  MarketplaceComponent getMarketplaceComponent();
}
