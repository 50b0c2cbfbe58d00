/*
 * Builds the app's dependency graph, publishes it on the application, then registers services and
 * route groups. The application-level component is built from the app. The user-level component is
 * built from it and from a scope over the user read from the login store. That one user component
 * object lands in three application fields that other tasks read, so this task must come before
 * them. Outside the push process it also loads feature modules and their routes.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.AppComponentImpl;
import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponentImpl;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.appuser.UserScope;
import com.dalveren.app.diskusagemanager.DiskUsageManagerUtil;
import com.dalveren.app.plugin.DynamicFeatureManager;
import com.dalveren.app.ui.setting.language.LanguageConfiguration;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.app.util.ProcessNameHelper;
import com.dalveren.base.BaseFeatureManager;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.diskusagemanager.DiskCleanUpRegistry;
import com.dalveren.diskusagemanager.DiskUsageManager;
import com.dalveren.navigator.routing.RouteGroup;
import com.dalveren.navigator.routing.RouteRegistry;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

public class BuildComponentsTask extends BaseAppTask {

	public BuildComponentsTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		// The trace spans only the graph construction and ends before any field is published.
		PerformanceTrace.Builder buildComponentsBuilder = PerformanceTrace.builder("appl_oncreate_build_components");
		buildComponentsBuilder.enabled = true;
		final PerformanceTrace buildComponentsTracker = buildComponentsBuilder.build();
		AppComponent appModule = new AppComponent(app);
		ChatNetworkUtils.checkBuilderRequirement(appModule, AppComponent.class);
		AppComponentImpl appComponent = new AppComponentImpl(appModule);
		// The user is read once here; app.userInfo later receives this same object.
		UserInfo userInfo = appComponent.getLoginStore().getUserInfo();
		UserScope userScope = new UserScope(userInfo);
		ChatNetworkUtils.checkBuilderRequirement(userScope, UserScope.class);
		ChatNetworkUtils.checkBuilderRequirement(appComponent, ApplicationComponent.class);
		AppUserComponentImpl appUserComponent = new AppUserComponentImpl(userScope, appComponent);
		buildComponentsTracker.finish();
		// baseComponent keeps the application-level graph, while appUserComponent, appComponent
		// and component all refer to the one user component.
		app.baseComponent = appComponent;
		app.appUserComponent = appUserComponent;
		app.appComponent = appUserComponent;
		app.component = appUserComponent;
		app.userInfo = userInfo;
		// The plug-ins read the app's facts (ApplicationAddon) through the ServiceRouter.
		appComponent.appManagerModuleProvider.get();
		DiskUsageManagerUtil diskUsageManagerUtil = DiskUsageManagerUtil.INSTANCE;
		ServiceRouter.INSTANCE.registerSingletonService(DiskCleanUpRegistry.class, DiskUsageManagerUtil.DiskUsageServiceProvider.INSTANCE);
		// The app's own screens become reachable by their apprl paths ("n/...", type 0).
		RouteGroup appRoutes = new RouteGroup("app");
		appRoutes.routes.addAll(AppRouteProvider.INSTANCE.provideApprlRoutes());
		RouteRegistry.instance.addGroup(0, appRoutes);
		// React pages ("/rn/<module>") are routes of their own type.
		RouteGroup reactRoutes = new RouteGroup("rn");
		reactRoutes.routes.add(new com.dalveren.app.apprl.routes.ReactRoute());
		RouteRegistry.instance.addGroup(1, reactRoutes);

		// The push process skips feature modules, plug-in routes and language registration; the
		// app and React route groups above are registered in every process.
		if (!ProcessNameHelper.INSTANCE.isPushProcess()) {
			PerformanceTrace.Builder featuresBuilder = PerformanceTrace.builder("appl_oncreate_features_provider_init");
			featuresBuilder.enabled = true;
			final PerformanceTrace featuresTracker = featuresBuilder.build();
			DynamicFeatureManager featureManager = DynamicFeatureManager.INSTANCE;
			// Both feature-loading calls run before the plug-in routes are collected below;
			// initFeatureClasses receives an empty string as its second argument.
			featureManager.initFeatureClasses(app, "");
			featureManager.initNewFeatureModules(app);
			// The account plug-in's language screen reads the app's languages and locale store.
			LanguageConfiguration.INSTANCE.register();
			// The loaded plug-ins' screens become reachable by their apprl paths ("n/...", type 0).
			RouteGroup pluginRoutes = new RouteGroup("apprl");
			pluginRoutes.routes.addAll(BaseFeatureManager.INSTANCE.provideApprlRoutes());
			// Type 0 now holds two groups, "app" and "apprl", each added through addGroup.
			RouteRegistry.instance.addGroup(0, pluginRoutes);
			featuresTracker.finish();
		}
	}
}
