package com.dalveren.app.ui.customer;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.CommonUiFactory;
import com.dalveren.app.activity.TrackingV3Factory;
import com.dalveren.app.activity.UtilHelperFactory;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.ui.customer.list.CustomerListLayout;
import com.dalveren.app.ui.customer.list.MagicLoadCallback;
import com.dalveren.app.ui.customer.list.MyCustomerActivityBase;
import com.dalveren.app.ui.follow.search.SearchUserInteractor;
import com.dalveren.app.util.AppRouter;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The my-customers component, built per screen from the screen's module and the signed-in user's
 * component. The router and loading helper are one per screen; the list controller is new for
 * each list layout.
 */
public final class CustomerPresenterImpl implements CustomerPresenter {
    public final ActivityModule activityModule;
    public final AppUserComponent userComponent;
    public final Provider<AppRouter> navigatorProvider;
    public final Provider<CommonUiHelper> commonUiHelperProvider;
    public final Provider<BiTrackerV3> biTrackerProvider;

    /**
     * The third argument is the generated builder's marker (callers pass null); it carries nothing.
     */
    @SuppressWarnings("unchecked")
    public CustomerPresenterImpl(ActivityModule activityModule, AppUserComponent userComponent, Object builderMarker) {
        this.activityModule = activityModule;
        this.userComponent = userComponent;
        navigatorProvider = DoubleCheck.provider(new UtilHelperFactory(activityModule));
        commonUiHelperProvider = DoubleCheck.provider(new CommonUiFactory(activityModule));
        Provider<SettingConfigStore> settingConfigStore = userComponent::getSettingConfigStore;
        biTrackerProvider = DoubleCheck.provider(new TrackingV3Factory(activityModule, settingConfigStore));
    }

    @Override
    public void inject(MyCustomerActivityBase activity) {
        Objects.requireNonNull(userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        activity.biTracker = biTrackerProvider.get();
    }

    @Override
    public void bindListView(CustomerListLayout layout) {
        CommonUiHelper loading = commonUiHelperProvider.get();
        SearchUserInteractor interactor = new SearchUserInteractor(userComponent.getEventBus(), userComponent.getCustomerSearchApi());
        layout.controller = new MagicLoadCallback(interactor, loading);
        layout.loadingState = loading;
        layout.navigator = navigatorProvider.get();
        // The screen drives the lifecycle of the presenters its views register.
        layout.dataManager = ((BaseActivity2) activityModule.activity)::registerPresenter;
        layout.adapter = new CustomerListLayout.CustomerListAdapter();
    }
}
