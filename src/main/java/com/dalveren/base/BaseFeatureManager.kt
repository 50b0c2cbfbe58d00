/*
 * Acts as one composite provider: it fans each query or lifecycle event out to every PluginBase in
 * providers that implements the matching interface. List queries join each matching plugin's
 * results in the order of providers, and events call each matching listener in that same order.
 * loadFeatureProvider creates plugins by class name, but nothing here adds them to the list, so
 * callers must fill providers before these methods are useful.
 */
package com.dalveren.base

import android.app.Activity
import android.util.Pair
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.base.app.AppLifecycleListener
import com.dalveren.base.network.DomainHttpInterceptorProvider
import com.dalveren.base.network.KeyManagerProvider
import com.dalveren.base.network.TrustManagerProvider
import com.dalveren.base.react.ReactModuleProvider
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.react.ReactViewProvider
import com.dalveren.base.route.ApprlRouteProvider
import com.dalveren.base.shopeesdk.SdkRouterProvider
import com.dalveren.base.shopeesdk.ShopeeSdkStateListener
import com.dalveren.base.web.WebBridgeProvider
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.sdk.routing.Router
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor

/**
 * As an object, one instance holds the plugin list for the whole process, and callers can treat it
 * as any of the provider interfaces.
 */
object BaseFeatureManager : ReactViewProvider, ReactModuleProvider, ReactPackageProvider, WebBridgeProvider,
    KeyManagerProvider, TrustManagerProvider, SdkRouterProvider, ApprlRouteProvider, ShopeeSdkStateListener,
    AppLifecycleListener, DomainHttpInterceptorProvider {

    private val TAG: String = "[Feature Plugin]"
  /**
   * The order of this list sets the order of results and callbacks. A plugin that implements
   * several interfaces takes part in each matching query. While the list is empty, every query
   * returns an empty list and every event does nothing.
   */
  @JvmField
  var providers: MutableList<PluginBase> = mutableListOf()

  // Instantiates a feature provider by reflection; returns null if that fails.
  @JvmStatic
  fun loadFeatureProvider(className: String): PluginBase? {
    return try {
      // The class needs a public no-argument constructor. If the class exists but does not extend
      // PluginBase, the cast fails and the same catch handles it.
      val provider = Class.forName(className).newInstance() as PluginBase
      AppLogger.logMessage("$TAG create $className")
      provider
    } catch (ignore: Throwable) {
      // Catching Throwable also swallows errors such as a missing class or a failing static
      // initializer, so a bad name only logs and returns null.
      AppLogger.logError(ignore)
      null
    }
  }

  override fun getKeyManagers(): List<Pair<String, X509KeyManager>> {
    val result = mutableListOf<Pair<String, X509KeyManager>>()
      // filterIsInstance builds a new list on each call, so plugins added later are seen next
      // time. If a provider throws, the loop stops and the exception reaches the caller.
      val providerList = providers.filterIsInstance<KeyManagerProvider>()
    providerList.forEach { result.addAll(it.getKeyManagers()) }
    return result
  }

  override fun createViewManagers(reactAppContext: ReactApplicationContext): List<ViewManager<*, *>> {
    val result: MutableList<ViewManager<*, *>> = mutableListOf()
      val providerList = providers.filterIsInstance<ReactViewProvider>()
    providerList.forEach { result.addAll(it.createViewManagers(reactAppContext)) }
    return result
  }

  override fun createNativeModules(reactAppContext: ReactApplicationContext): List<NativeModule> {
    val result = mutableListOf<NativeModule>()
      val providerList = providers.filterIsInstance<ReactModuleProvider>()
    providerList.forEach { result.addAll(it.createNativeModules(reactAppContext)) }
    return result
  }

  override fun getTrustManagers(): List<Pair<String, X509TrustManager>> {
    val result = mutableListOf<Pair<String, X509TrustManager>>()
      val providerList = providers.filterIsInstance<TrustManagerProvider>()
    providerList.forEach { result.addAll(it.getTrustManagers()) }
    return result
  }

  /**
   * The same message goes unchanged to every SdkRouterProvider.
   */
  override fun getSdkRouters(unsupportedSdkRouterErrorMessage: String): List<Router> {
    val result = mutableListOf<Router>()
      val providerList = providers.filterIsInstance<SdkRouterProvider>()
    providerList.forEach { result.addAll(it.getSdkRouters(unsupportedSdkRouterErrorMessage)) }
    return result
  }

  /**
   * Example: with providers [A, B], where only B implements AppLifecycleListener, only
   * B.onAppInBackground runs.
   */
  override fun onAppInBackground() {
      val appStateListeners = providers.filterIsInstance<AppLifecycleListener>()
    appStateListeners.forEach { it.onAppInBackground() }
  }

  override fun onAppInForeground() {
      val appStateListeners = providers.filterIsInstance<AppLifecycleListener>()
    appStateListeners.forEach { it.onAppInForeground() }
  }

  override fun onPostLaunchTask() {
      val appStateListeners = providers.filterIsInstance<AppLifecycleListener>()
    appStateListeners.forEach { it.onPostLaunchTask() }
  }

  override fun onShopeeSdkInit() {
      // This one goes to ShopeeSdkStateListener implementers, unlike the other listener calls,
      // which go to AppLifecycleListener implementers.
      val appStateListeners = providers.filterIsInstance<ShopeeSdkStateListener>()
    appStateListeners.forEach { it.onShopeeSdkInit() }
  }

  override fun onWarmUpHeavyObjects() {
      val appStateListeners = providers.filterIsInstance<AppLifecycleListener>()
    appStateListeners.forEach { it.onWarmUpHeavyObjects() }
  }

  override fun getInterceptors(): List<Pair<String, Interceptor>> {
    val result = mutableListOf<Pair<String, Interceptor>>()
      val providerList = providers.filterIsInstance<DomainHttpInterceptorProvider>()
    providerList.forEach { result.addAll(it.getInterceptors()) }
    return result
  }

  override fun provideApprlRoutes(): List<RouteTarget> {
    val result = mutableListOf<RouteTarget>()
      val providerList = providers.filterIsInstance<ApprlRouteProvider>()
    providerList.forEach { result.addAll(it.provideApprlRoutes()) }
    return result
  }

  override fun provideReactPackages(): List<ReactPackage> {
    val result = mutableListOf<ReactPackage>()
      val providerList = providers.filterIsInstance<ReactPackageProvider>()
    providerList.forEach { result.addAll(it.provideReactPackages()) }
    return result
  }

  /**
   * Each call passes the same activity to every WebBridgeProvider and builds a new list, with
   * nothing cached here.
   */
  override fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider> {
    val result = mutableListOf<BridgeModuleProvider>()
      val providerList = providers.filterIsInstance<WebBridgeProvider>()
    providerList.forEach { result.addAll(it.provideWebBridgePackages(activity)) }
    return result
  }
}
