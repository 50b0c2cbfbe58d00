/*
 * Wires the edit profile screens from an ActivityModule and the plugin-wide PluginDependencies.
 * Activity-scoped objects (the activity, its tracking service and its loading overlay) come from
 * DoubleCheck-wrapped providers built in initialize, so each exists once per component. Everything
 * plugin-wide is fetched from the dependencies on each use. The inject methods push these values
 * into an activity through its setters, and the create methods assemble a fresh interactor on
 * every call. Instances come from builder(), whose build passes both inputs to a requirement check
 * before constructing the component.
 */
package com.dalveren.pluginaccount.ui.editprofile;

import android.app.Activity;

import com.dalveren.pluginaccount.di.ActivityModule;
import com.dalveren.pluginaccount.di.ActivityProvider;
import com.dalveren.pluginaccount.di.PluginDependencies;
import com.dalveren.pluginaccount.di.SdkUiProvider;
import com.dalveren.pluginaccount.di.TrackingProvider;
import com.dalveren.pluginaccount.domain.interactor.ChangeNicknameInteractor;
import com.dalveren.pluginaccount.domain.interactor.CheckUsernameInteractor;
import com.dalveren.pluginaccount.event.EventManager2;
import com.dalveren.pluginaccount.network.http.api.ProfileApi;
import com.dalveren.pluginaccount.tracking.TrackingService;
import com.dalveren.pluginaccount.ui.editprofile.editnickname.EditNicknameActivity;
import com.dalveren.pluginaccount.ui.editprofile.tracking.EditProfileTracker;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle;
import com.dalveren.sdk.ui.LoadingOverlay;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class EditProfileComponent implements EditProfileModule {
    // The plugin-wide source, read on every inject and create call; nothing taken from it is
    // cached here.
    public final PluginDependencies dependencies;

    public Provider<Activity> activity;

    public Provider<TrackingService> tracking;

    public Provider<LoadingOverlay> sdkUi;

    // Builds the activity-scoped providers immediately; none of them reads the activity until its
    // first get.
    public EditProfileComponent(ActivityModule activityModuleParam, PluginDependencies dependenciesParam) {
        this.dependencies = dependenciesParam;

        initialize(activityModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    // Each call fetches the event manager, profile API and feature toggle afresh and builds a new
    // CheckUsernameInteractor. A null dependency throws a NullPointerException before
    // construction.
    public final CheckUsernameInteractor createUseCase() {
        EventManager2 eventManager = dependencies.getEventManager();
        Objects.requireNonNull(eventManager, "Cannot return null from a non-@Nullable component method");
        ProfileApi profileApi = dependencies.getProfileApi();
        Objects.requireNonNull(profileApi, "Cannot return null from a non-@Nullable component method");
        FeatureToggle featureToggle = dependencies.getFeatureToggle();
        Objects.requireNonNull(featureToggle, "Cannot return null from a non-@Nullable component method");
        return new CheckUsernameInteractor(eventManager, profileApi, featureToggle);
    }

    // Works like createUseCase but without the feature toggle; each call returns a new
    // ChangeNicknameInteractor.
    public final ChangeNicknameInteractor createNicknameUseCase() {
        EventManager2 eventManager = dependencies.getEventManager();
        Objects.requireNonNull(eventManager, "Cannot return null from a non-@Nullable component method");
        ProfileApi profileApi = dependencies.getProfileApi();
        Objects.requireNonNull(profileApi, "Cannot return null from a non-@Nullable component method");
        return new ChangeNicknameInteractor(eventManager, profileApi);
    }

    public void inject(EditUsernameActivity activity) {
        activity.setNavigator(dependencies.getNavigator());
        activity.setAccountEventBus(dependencies.getEventManager());
        // Because sdkUi caches, every activity injected by this component gets the same
        // LoadingOverlay, created for the module's activity on first use.
        activity.setLoadingProgress(sdkUi.get());
        // The presenter and its interactor are new for each inject; getEventManager is called here
        // and again inside createUseCase.
        activity.setEditUsernamePresenter(new EditUsernamePresenter(dependencies.getEventManager(), createUseCase()));
        // The tracking service is built once, on the first get. It is a TrackingImpl stamped with
        // that moment's time and the page type when the activity is a BaseActivity, and a
        // NoOpTracker otherwise.
        activity.setTrackingSession(new EditProfileTracker(tracking.get()));
    }

    public void inject(EditProfileBioActivity activity) {
        activity.setNavigator(dependencies.getNavigator());
        // This screen receives only navigation and a plain presenter; no event bus, overlay or
        // tracking is set.
        activity.setPresenter(new EditProfileBioInjector());
    }

    public void inject(EditNicknameActivity activity) {
        activity.setNavigator(dependencies.getNavigator());
        activity.setAccountEventBus(dependencies.getEventManager());
        activity.setLoadingProgress(sdkUi.get());
        // Unlike EditUsernameActivity, no presenter or tracker is set here; the interactor goes to
        // the activity directly.
        activity.setChangeNicknameInteractor(createNicknameUseCase());
    }

    /**
     * Every provider is wrapped once into a caching provider unless it already is one.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ActivityModule activityModuleParam) {
        Provider activityProvider = new ActivityProvider(activityModuleParam);
        // Wrapping always happens because freshly built providers are never DoubleCheck instances,
        // which makes each activity-scoped object a singleton within this component.
        this.activity = !(activityProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(activityProvider) : activityProvider;
        Provider trackingProvider = new TrackingProvider(activityModuleParam);
        this.tracking = !(trackingProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(trackingProvider) : trackingProvider;
        Provider sdkUiProvider = new SdkUiProvider(activityModuleParam);
        this.sdkUi = !(sdkUiProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(sdkUiProvider) : sdkUiProvider;
    }

    // Both fields stay null until their setter is called, and each setter returns the builder for
    // chaining.
    public static final class Builder {

        public ActivityModule module;

        public PluginDependencies dependencies;

        public Builder() {
        }

        public Builder activityModule(ActivityModule module) {
            this.module = module;
            return this;
        }

        public Builder pluginDependencies(PluginDependencies dependencies) {
            this.dependencies = dependencies;
            return this;
        }

        /**
         * Both inputs pass through ChatNetworkUtils.checkBuilderRequirement with their expected
         * types before the component is built; calling a setter twice keeps the last value.
         */
        public EditProfileComponent build() {
            ChatNetworkUtils.checkBuilderRequirement(module, ActivityModule.class);
            ChatNetworkUtils.checkBuilderRequirement(dependencies, PluginDependencies.class);
            return new EditProfileComponent(module, dependencies);
        }
    }
}
