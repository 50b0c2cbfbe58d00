/*
 * Wires dependencies by hand for the password screens and the shared views they host. The
 * constructor stores the AppUserComponent, and initialize() then builds every provider field.
 * Activity-scoped objects come from ActivityModule factories wrapped in DoubleCheck, so each is
 * created on its first get() and then shared by every injection from this component. The nested
 * provider classes instead call an AppUserComponent getter on every get(). Each public inject
 * method delegates to a private one that assigns the target's fields and builds presenters,
 * controllers and loggers fresh per call. Nothing may be injected until the constructor has
 * finished, because the inject methods dereference the provider fields.
 */
package com.dalveren.app.ui.auth.password;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.addon.permissions.impl.PermissionList;
import com.dalveren.app.activity.ActionBarFactory;
import com.dalveren.app.activity.ActivityFactory;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.ActivityUtilFactory;
import com.dalveren.app.activity.CommonControlFactory;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.InAppUpdateAddonFactory;
import com.dalveren.app.activity.InAppUpdateImplFactory;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.activity.ShadowContainerFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilHelperFactory;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.PermissionRequestedStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.FilePreviewInteractor;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.network.http.api.WhatsappAuthApi;
import com.dalveren.app.tracking.LoginEventTracker;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController;
import com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappTracker;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappTrackerFactory;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.CommonControl;
import com.dalveren.app.ui.common.CommonController;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ShadowContainer;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewHandler;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamView;
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.NavigatorHelper;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class PasswordComponent implements PasswordView {
  /**
   * Source of every app-user-level dependency. A getter here that returns null makes the caller
   * throw NullPointerException with the message used throughout.
   */
  public final AppUserComponent appUserComponent;
  /**
   * Field names do not match the types they provide. localStoreProvider yields AppRouter,
   * dataStoreProvider yields LoginStore, configStoreProvider yields PermissionRequestedStore and sessionProvider
   * yields EventBus.
   */
  public Provider<AppRouter> localStoreProvider;
  public Provider<ActivityUtil> utilsProvider;
  public Provider<ShadowContainer> dialogProvider;
  public Provider<LoginStore> dataStoreProvider;
  public Provider<PermissionRequestedStore> configStoreProvider;
  public Provider<PermissionList> permissionsProvider;
  public Provider<PermissionProvider> permissionsManagerProvider;
  public Provider<Activity> activityProvider;
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  public Provider<ActivityTracker> baseActivityProvider;
  public Provider<ShopeeInAppUpdate> inAppUpdateImplProvider;
  public Provider<InAppUpdateAddon> inAppUpdateAddonProvider;
  public Provider<ActionBarDelegate> actionBarProvider;
  public Provider<CommonUiHelper> commonProvider;
  public Provider<EventBus> sessionProvider;
  public Provider<CommonControl> commonControlProvider;
  public Provider<SettingConfigStore> settingConfigStoreProvider;
  public Provider<BiTrackerV3> trackerProvider;
  public Provider<WhatsappAuthApi> apiServiceProvider;
  public Provider<TokenStateStore> whatsAppStoreProvider;
  public Provider<CheckWhatsappUrlInteractor> authInteractorProvider;
  public Provider<LoginEventTracker> trackingProvider;
  public Provider<UserLoginStore> userLoginStoreProvider;
  public Provider<WhatsappTracker> whatsAppTrackerProvider;

  public PasswordComponent(ActivityModule activityModuleParam,
                           AppUserComponent appUserComponentParam,
                           PasswordComponentModule passwordComponentModuleParam) {
    // Assigned before initialize() because initialize() hands this field to each nested provider.
    // If the order were reversed, they would all hold null and fail on their first get().
    this.appUserComponent = appUserComponentParam;
    this.initialize(activityModuleParam);
  }

  /**
   * Builds providers in dependency order, so each factory receives provider fields assigned above
   * it. For example, PermissionsFactory takes the login store, permission store and permission
   * list providers from the three lines before it. Moving a line above its inputs would pass null
   * into that factory.
   */
  private void initialize(ActivityModule activityModule) {
    // DoubleCheck memoizes, so the first get() runs UtilHelperFactory and later calls return that
    // same AppRouter. AvatarView, ScamView, the forms and the activities therefore share one
    // instance.
    this.localStoreProvider = DoubleCheck.provider(new UtilHelperFactory(activityModule));
    this.utilsProvider = DoubleCheck.provider(new ActivityUtilFactory(activityModule));
    this.dialogProvider = DoubleCheck.provider(new ShadowContainerFactory(activityModule));
    // Not memoized, so each get() calls appUserComponent.getLoginStore() again.
    this.dataStoreProvider = new DataStoreProvider(appUserComponent);
    this.configStoreProvider = new ConfigStoreProvider(appUserComponent);
    this.permissionsProvider = new PermissionsProvider(appUserComponent);
    this.permissionsManagerProvider =
        DoubleCheck.provider(new PermissionsFactory(activityModule,
            dataStoreProvider, configStoreProvider, permissionsProvider));
    this.activityProvider = DoubleCheck.provider(new ActivityFactory(activityModule));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(appUserComponent);
    this.baseActivityProvider = new BaseActivityProvider(appUserComponent);
    // Both in-app update providers are memoized, and the addon factory receives the memoized impl
    // provider. Any impl the addon pulls is therefore the same object that inAppUpdateProvider()
    // returns.
    this.inAppUpdateImplProvider =
        DoubleCheck.provider(new InAppUpdateImplFactory(activityModule,
            activityProvider, inAppUpdateStoreProvider, baseActivityProvider));
    this.inAppUpdateAddonProvider =
        DoubleCheck.provider(new InAppUpdateAddonFactory(activityModule,
            inAppUpdateImplProvider, inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(new ActionBarFactory(activityModule));
    this.commonProvider = DoubleCheck.provider(new CommonUiFactory(activityModule));
    this.sessionProvider = new SessionProvider(appUserComponent);
    // The CommonControl is memoized even though its EventBus input is re-read on each get(). It
    // keeps whatever EventBus existed when it was first built.
    this.commonControlProvider =
        DoubleCheck.provider(new CommonControlFactory(activityModule, sessionProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(appUserComponent);
    this.trackerProvider =
        DoubleCheck.provider(new TrackingV3Factory(activityModule, settingConfigStoreProvider));
    this.apiServiceProvider = new ApiServiceProvider(appUserComponent);
    this.whatsAppStoreProvider = new WhatsAppStoreProvider(appUserComponent);
    // Left unwrapped here; per-controller caching comes from the DoubleCheck.lazy wrapper in
    // injectWhatsappLoginController.
    this.authInteractorProvider =
        new CheckWhatsappUrlInteractorFactory(sessionProvider, apiServiceProvider, whatsAppStoreProvider);
    this.trackingProvider = new TrackingProvider(appUserComponent);
    this.userLoginStoreProvider = new UserLoginStoreProvider(appUserComponent);
    this.whatsAppTrackerProvider = new WhatsappTrackerFactory(trackerProvider);
  }

  @Override
  public void injectPasswordPage(CheckPasswordView view) {
    injectCheckPasswordView(view);
  }

  /**
   * Builds a new CheckPasswordPresenter for each view around the app-user EventBus. The helper
   * fields receive the memoized CommonUiHelper, AppRouter, ActivityUtil and Activity. Fields are
   * set in order, so a null feature flags object throws after the earlier fields are already
   * assigned.
   */
  private CheckPasswordView injectCheckPasswordView(CheckPasswordView instance) {
    instance.presenter = new CheckPasswordPresenter(Objects.requireNonNull(
        appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    instance.userInfo = Objects.requireNonNull(appUserComponent.getUserInfo(),
        "Cannot return null from a non-@Nullable component method");
    instance.loadingDialog = commonProvider.get();
    instance.trackingHelper = localStoreProvider.get();
    instance.viewHelper = utilsProvider.get();
    instance.activity = activityProvider.get();
    instance.reactAppData = Objects.requireNonNull(appUserComponent.getReactFeatureFlags(),
        "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  @Override
  public void injectOptionRow(OptionRow row) {
    injectOptionRow2(row);
  }

  private OptionRow injectOptionRow2(OptionRow instance) {
    instance.userInfo = Objects.requireNonNull(appUserComponent.getUserInfo(),
        "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  public void injectBaseActivity(CheckPasswordBaseActivity activity) {
    injectCheckPasswordBaseActivity(activity);
  }

  /**
   * Assignments run top to bottom, so a null from any getter throws NullPointerException with the
   * earlier fields already set. commonControl and commonControlAlt receive the same memoized
   * CommonControl. whatsappController, commonController and trackLogger are built new for this
   * activity.
   */
  private CheckPasswordBaseActivity injectCheckPasswordBaseActivity(CheckPasswordBaseActivity instance) {
    instance.eventBus = Objects.requireNonNull(appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    instance.orderNavigator = Objects.requireNonNull(appUserComponent.getOrderNavigator(), "Cannot return null from a non-@Nullable component method");
    instance.lifeCycleManager = Objects.requireNonNull(appUserComponent.getLifeCycleManager(), "Cannot return null from a non-@Nullable component method");
    instance.commonUiHelper = commonProvider.get();
    Objects.requireNonNull(appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    instance.currentUser = Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    instance.commonControl = commonControlProvider.get();
    instance.appRouter = localStoreProvider.get();
    Objects.requireNonNull(appUserComponent.getInteractor(), "Cannot return null from a non-@Nullable component method");
    instance.trackingSettings = Objects.requireNonNull(appUserComponent.getTrackingSettings(), "Cannot return null from a non-@Nullable component method");
    instance.biTracker = trackerProvider.get();
    instance.loginStore = Objects.requireNonNull(appUserComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
    instance.whatsappController = buildWhatsAppController();
    Objects.requireNonNull(appUserComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    instance.chatInteractor = Objects.requireNonNull(appUserComponent.getChatInteractor(), "Cannot return null from a non-@Nullable component method");
    instance.commonControlAlt = commonControlProvider.get();
    instance.commonController = createCommonController();
    instance.trackLogger = createTrackLogger();
    return instance;
  }

  /**
   * Builds a fresh controller on every call. featureToggleManager is fetched eagerly and must be
   * non-null. The remaining dependencies are deferred until first use.
   */
  public final WhatsappLoginController buildWhatsAppController() {
    FeatureToggleManager featureToggleManager = Objects.requireNonNull(appUserComponent.getFeatureToggleManager(),
        "Cannot return null from a non-@Nullable component method");
    return injectWhatsappLoginController(new WhatsappLoginController(featureToggleManager));
  }

  private WhatsappLoginController injectWhatsappLoginController(WhatsappLoginController instance) {
    // Each DoubleCheck.lazy defers its provider until the controller first calls get(), then keeps
    // that result for this controller only. A second controller wraps the same providers in new
    // Lazy objects and resolves them again.
    instance.checkWhatsappUrlInteractorLazy = DoubleCheck.lazy(authInteractorProvider);
    instance.trackingLazy = DoubleCheck.lazy(trackingProvider);
    instance.userLoginStoreLazy = DoubleCheck.lazy(userLoginStoreProvider);
    instance.settingConfigStoreLazy = DoubleCheck.lazy(settingConfigStoreProvider);
    instance.trackingSessionLazy = DoubleCheck.lazy(whatsAppTrackerProvider);
    return instance;
  }

  /**
   * Reads LoginStore from appUserComponent at call time and wraps it in a new CommonController on
   * each call. createTrackLogger below does the same for TrackLogger.
   */
  public final CommonController createCommonController() {
    LoginStore loginStore = Objects.requireNonNull(appUserComponent.getLoginStore(),
        "Cannot return null from a non-@Nullable component method");
    return new CommonController(loginStore);
  }

  public final TrackLogger createTrackLogger() {
    LoginStore loginStore = Objects.requireNonNull(appUserComponent.getLoginStore(),
        "Cannot return null from a non-@Nullable component method");
    return new TrackLogger(loginStore);
  }

  /**
   * Returns the memoized PermissionProvider, built on the first call from the activity module and
   * the permission-related providers.
   */
  @Override
  public PermissionProvider getPermissionsManager() {
    return permissionsManagerProvider.get();
  }

  @Override
  public void injectFilePreviewActivity(FilePreviewActivity activity) {
    injectFilePreviewActivity2(activity);
  }

  /**
   * Sets the same fields in the same order as injectCheckPasswordBaseActivity. The two bodies
   * match line for line, as does the start of injectAddPasswordActivity2.
   */
  private FilePreviewActivity injectFilePreviewActivity2(FilePreviewActivity instance) {
    instance.eventBus = Objects.requireNonNull(appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    instance.orderNavigator = Objects.requireNonNull(appUserComponent.getOrderNavigator(), "Cannot return null from a non-@Nullable component method");
    instance.lifeCycleManager = Objects.requireNonNull(appUserComponent.getLifeCycleManager(), "Cannot return null from a non-@Nullable component method");
    instance.commonUiHelper = commonProvider.get();
    Objects.requireNonNull(appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    instance.currentUser = Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    instance.commonControl = commonControlProvider.get();
    instance.appRouter = localStoreProvider.get();
    Objects.requireNonNull(appUserComponent.getInteractor(), "Cannot return null from a non-@Nullable component method");
    instance.trackingSettings = Objects.requireNonNull(appUserComponent.getTrackingSettings(), "Cannot return null from a non-@Nullable component method");
    instance.biTracker = trackerProvider.get();
    instance.loginStore = Objects.requireNonNull(appUserComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
    instance.whatsappController = buildWhatsAppController();
    Objects.requireNonNull(appUserComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    instance.chatInteractor = Objects.requireNonNull(appUserComponent.getChatInteractor(), "Cannot return null from a non-@Nullable component method");
    instance.commonControlAlt = commonControlProvider.get();
    instance.commonController = createCommonController();
    instance.trackLogger = createTrackLogger();
    return instance;
  }

  @Override
  public InAppUpdateAddon getInAppUpdateAddon() {
    return inAppUpdateAddonProvider.get();
  }

  @Override
  public ShopeeInAppUpdate inAppUpdateProvider() {
    return inAppUpdateImplProvider.get();
  }

  /**
   * Called by AddPasswordActivity.injectComponent right after this component is constructed.
   */
  public void injectAddPasswordActivity(AddPasswordActivity activity) {
    injectAddPasswordActivity2(activity);
  }

  /**
   * Fills the common activity fields, then userInfo, which configureActionBar reads to choose
   * between the reset and set-new titles. userInfo and currentUser each come from their own
   * getUserInfo() call.
   */
  private AddPasswordActivity injectAddPasswordActivity2(AddPasswordActivity instance) {
    instance.eventBus = Objects.requireNonNull(appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    instance.orderNavigator = Objects.requireNonNull(appUserComponent.getOrderNavigator(), "Cannot return null from a non-@Nullable component method");
    instance.lifeCycleManager = Objects.requireNonNull(appUserComponent.getLifeCycleManager(), "Cannot return null from a non-@Nullable component method");
    instance.commonUiHelper = commonProvider.get();
    Objects.requireNonNull(appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    instance.currentUser = Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    instance.commonControl = commonControlProvider.get();
    instance.appRouter = localStoreProvider.get();
    Objects.requireNonNull(appUserComponent.getInteractor(), "Cannot return null from a non-@Nullable component method");
    instance.trackingSettings = Objects.requireNonNull(appUserComponent.getTrackingSettings(), "Cannot return null from a non-@Nullable component method");
    instance.biTracker = trackerProvider.get();
    instance.loginStore = Objects.requireNonNull(appUserComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
    instance.whatsappController = buildWhatsAppController();
    Objects.requireNonNull(appUserComponent.getActionRequiredCounter(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    instance.chatInteractor = Objects.requireNonNull(appUserComponent.getChatInteractor(), "Cannot return null from a non-@Nullable component method");
    instance.commonControlAlt = commonControlProvider.get();
    instance.commonController = createCommonController();
    instance.trackLogger = createTrackLogger();
    instance.userInfo = Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  @Override
  public AppRouter getLocalStore() {
    return localStoreProvider.get();
  }

  @Override
  public void injectFilePreviewPresenter(FilePreviewPresenter presenter) {
    injectFilePreviewPresenter2(presenter);
  }

  /**
   * Each presenter gets a new FilePreviewHandler over a new FilePreviewInteractor built from the
   * app-user EventBus and OkHttpClient. Both are null-checked before construction, so a null
   * leaves handler and the later fields unset while activityUtil is already assigned.
   */
  private FilePreviewPresenter injectFilePreviewPresenter2(FilePreviewPresenter instance) {
    instance.activityUtil = utilsProvider.get();
    EventBus eventBus = Objects.requireNonNull(appUserComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
    OkHttpClient client = Objects.requireNonNull(appUserComponent.getOkHttpClient(),
        "Cannot return null from a non-@Nullable component method");
    instance.handler = new FilePreviewHandler(new FilePreviewInteractor(eventBus, client));
    instance.actionBarDelegate = actionBarProvider.get();
    instance.activity = activityProvider.get();
    instance.commonUiHelper = commonProvider.get();
    return instance;
  }

  @Override
  public void injectMaterialTabView(MaterialTabView view) {
    injectMaterialTabView2(view);
  }

  /**
   * dialogProvider is memoized, so every MaterialTabView injected by this component shares one
   * ShadowContainer.
   */
  private MaterialTabView injectMaterialTabView2(MaterialTabView instance) {
    instance.shadowContainer = dialogProvider.get();
    return instance;
  }

  @Override
  public void injectPasswordForm(PasswordFormView form) {
    injectPasswordFormView(form);
  }

  /**
   * Creates a new PasswordFormPresenter for each form around the app-user EventBus. loader
   * receives the memoized CommonUiHelper.
   */
  private PasswordFormView injectPasswordFormView(PasswordFormView instance) {
    instance.presenter = new PasswordFormPresenter(Objects.requireNonNull(
        appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
    instance.activityUtil = utilsProvider.get();
    instance.activity = activityProvider.get();
    instance.loader = commonProvider.get();
    AppRouter appRouter = localStoreProvider.get();
    instance.userInfo = Objects.requireNonNull(appUserComponent.getUserInfo(),
        "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  @Override
  public void injectAvatarView(AvatarView view) {
    injectAvatarView2(view);
  }

  private AvatarView injectAvatarView2(AvatarView instance) {
    instance.appRouter = localStoreProvider.get();
    return instance;
  }

  @Override
  public void injectActionBarView(ActionBarView view) {
    injectActionBarView2(view);
  }

  /**
   * getOrderNavigator() is read twice: once to store on the view and once to wrap in a new
   * ActionBarView.Navigator.
   */
  private ActionBarView injectActionBarView2(ActionBarView instance) {
    instance.orderNavigator = Objects.requireNonNull(appUserComponent.getOrderNavigator(),
        "Cannot return null from a non-@Nullable component method");
    instance.activityUtil = utilsProvider.get();
    instance.navigator = new ActionBarView.Navigator(Objects.requireNonNull(
        appUserComponent.getOrderNavigator(), "Cannot return null from a non-@Nullable component method"));
    AppRouter appRouter = localStoreProvider.get();
    Objects.requireNonNull(appUserComponent.getNavigatorHelper(),
        "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  @Override
  public void injectScamView(ScamView view) {
    injectScamView2(view);
  }

  private ScamView injectScamView2(ScamView instance) {
    instance.appRouter = localStoreProvider.get();
    return instance;
  }

  /**
   * Like every nested provider below, it keeps no cached value. Each get() calls the matching
   * AppUserComponent getter and throws NullPointerException if that returns null. Here caching
   * comes only from each WhatsappLoginController's Lazy wrapper, per controller.
   */
  public static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    public final AppUserComponent appUserComponent;

    public UserLoginStoreProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public UserLoginStore get() {
      return Objects.requireNonNull(appUserComponent.getUserLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the trackingLazy field of each WhatsappLoginController.
   */
  public static class TrackingProvider implements Provider<LoginEventTracker> {
    public final AppUserComponent appUserComponent;

    public TrackingProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public LoginEventTracker get() {
      return Objects.requireNonNull(appUserComponent.getLoginEventTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * One of the three inputs to CheckWhatsappUrlInteractorFactory, alongside the EventBus and API
   * providers.
   */
  public static class WhatsAppStoreProvider implements Provider<TokenStateStore> {
    public final AppUserComponent appUserComponent;

    public WhatsAppStoreProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public TokenStateStore get() {
      return Objects.requireNonNull(appUserComponent.getWhatsappStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class ApiServiceProvider implements Provider<WhatsappAuthApi> {
    public final AppUserComponent appUserComponent;

    public ApiServiceProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public WhatsappAuthApi get() {
      return Objects.requireNonNull(appUserComponent.getWhatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by TrackingV3Factory and each controller's settingConfigStoreLazy.
   */
  public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    public final AppUserComponent appUserComponent;

    public SettingConfigStoreProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public SettingConfigStore get() {
      return Objects.requireNonNull(appUserComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared input of CommonControlFactory and CheckWhatsappUrlInteractorFactory.
   */
  public static class SessionProvider implements Provider<EventBus> {
    public final AppUserComponent appUserComponent;

    public SessionProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public EventBus get() {
      return Objects.requireNonNull(appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed to InAppUpdateImplFactory together with the Activity and InAppUpdateStore providers.
   */
  public static class BaseActivityProvider implements Provider<ActivityTracker> {
    public final AppUserComponent appUserComponent;

    public BaseActivityProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public ActivityTracker get() {
      return Objects.requireNonNull(appUserComponent.getActivityTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Given to both the impl and addon in-app update factories.
   */
  public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    public final AppUserComponent appUserComponent;

    public InAppUpdateStoreProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public InAppUpdateStore get() {
      return Objects.requireNonNull(appUserComponent.getInAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class PermissionsProvider implements Provider<PermissionList> {
    public final AppUserComponent appUserComponent;

    public PermissionsProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public PermissionList get() {
      return Objects.requireNonNull(appUserComponent.getPermissionList(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Resolves through getDataStore() and is the PermissionRequestedStore input of
   * PermissionsFactory.
   */
  public static class ConfigStoreProvider implements Provider<PermissionRequestedStore> {
    public final AppUserComponent appUserComponent;

    public ConfigStoreProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public PermissionRequestedStore get() {
      return Objects.requireNonNull(appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Uses the same getLoginStore() source that createCommonController, createTrackLogger and the
   * activity injectors read directly.
   */
  public static class DataStoreProvider implements Provider<LoginStore> {
    public final AppUserComponent appUserComponent;

    public DataStoreProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public LoginStore get() {
      return Objects.requireNonNull(appUserComponent.getLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
